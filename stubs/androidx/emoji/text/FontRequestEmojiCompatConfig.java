// Stand-in for androidx.emoji:emoji (not served): an EmojiCompat config naming a downloadable
// font request.
package androidx.emoji.text;

import android.content.Context;
import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
  private final FontRequest request;

  public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    this.request = request;
  }

  public FontRequest getFontRequest() {
    return request;
  }

  @Override public FontRequestEmojiCompatConfig setReplaceAll(boolean replaceAll) {
    super.setReplaceAll(replaceAll);
    return this;
  }
}
