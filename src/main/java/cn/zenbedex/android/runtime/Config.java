package cn.zenbedex.android.runtime;

public class Config {
    /** The shell's settings, given by the shell that loads the app. */
    public static class ShellConfig {
        public static String key;
        public static String mode;
    }
}
