// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
  /**
   * Unlike Bukkit's, this enum has no colour constants.
   */
  ;

  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] chars = textToTranslate.toCharArray();
    for (int i = 0; i + 1 < chars.length; i++) {
      char code = Character.toLowerCase(chars[i + 1]);
      if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(code) >= 0) {
        chars[i] = '§';
        chars[i + 1] = code;
      }
    }
    return new String(chars);
  }
}
