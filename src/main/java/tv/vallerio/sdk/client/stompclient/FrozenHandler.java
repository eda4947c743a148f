package tv.vallerio.sdk.client.stompclient;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import timber.log.Timber;

/**
 * Acts on the heart-beat timers that the codec sets from CONNECTED: when nothing was written for
 * the writer time a KEEP frame goes out; when nothing was read for the reader time the channel is
 * closed, which makes the client reconnect.
 */
class FrozenHandler extends ChannelDuplexHandler {

  private final RxNettyClient client;

  FrozenHandler(RxNettyClient client) {
    this.client = client;
  }

  @Override
  public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
    if (evt instanceof IdleStateEvent) {
      IdleState state = ((IdleStateEvent) evt).state();
      if (state == IdleState.WRITER_IDLE) {
        client.writeKeep().subscribe(() -> { }, e -> Timber.e(e));
      } else if (state == IdleState.READER_IDLE) {
        Timber.d("FrozenHandler - reader idle, closing");
        ctx.close();
      }
      return;
    }
    super.userEventTriggered(ctx, evt);
  }
}
