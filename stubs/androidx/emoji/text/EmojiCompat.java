// Stand-in for androidx.emoji:emoji (not served; androidx.emoji2 is another package): keeps the
// config passed to init. No font is downloaded here; text keeps the system's emoji.
package androidx.emoji.text;

public class EmojiCompat {
  private static volatile EmojiCompat instance;
  private final Config config;

  private EmojiCompat(Config config) {
    this.config = config;
  }

  public static EmojiCompat init(Config config) {
    instance = new EmojiCompat(config);
    return instance;
  }

  public static EmojiCompat get() {
    if (instance == null) {
      throw new IllegalStateException("EmojiCompat is not initialized.");
    }
    return instance;
  }

  public Config getConfig() {
    return config;
  }

  public abstract static class Config {
    private boolean replaceAll;

    public Config setReplaceAll(boolean replaceAll) {
      this.replaceAll = replaceAll;
      return this;
    }

    public boolean isReplaceAll() {
      return replaceAll;
    }
  }
}
