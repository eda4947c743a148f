/*
 * Netty codec between aggregated STOMP frames and the SDK's StompMessage objects, with bodies
 * carried as BSON through one shared Jackson mapper. Decoding a CONNECTED frame also retunes the
 * pipeline's idle timers from the server's heart-beat header. For every frame, the headers are
 * then copied and the body, when a content-length header is present, is read into the class the
 * message names. Decoding failures go as text to the error subject instead of being thrown, and
 * that frame is dropped. Encoding reverses this: a BSON body with a matching content-length, then
 * the message's own headers.
 */
package tv.vallerio.sdk.client.stompclient;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import de.undercouch.bson4jackson.BsonFactory;
import de.undercouch.bson4jackson.BsonModule;

import io.netty.buffer.ByteBufInputStream;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageCodec;
import io.netty.handler.codec.stomp.DefaultStompFrame;
import io.netty.handler.codec.stomp.StompCommand;
import io.netty.handler.codec.stomp.StompFrame;
import io.netty.handler.codec.stomp.StompHeaders;
import io.netty.handler.timeout.IdleStateHandler;
import io.reactivex.subjects.BehaviorSubject;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import tv.vallerio.sdk.client.stomp.StompHeader;
import tv.vallerio.sdk.client.stomp.StompMessage;
import tv.vallerio.sdk.client.util.json.Json;
import tv.vallerio.sdk.client.util.json.JsonCodec;

public class FrozenMessageToMessageCodec extends MessageToMessageCodec<StompFrame, StompMessage> {

  /**
   * Static, so every codec instance shares one mapper. The disabled features let unknown fields,
   * missing type ids, invalid subtypes and empty beans pass instead of failing.
   */
  protected static ObjectMapper BSON_MAPPER = new ObjectMapper(
    new BsonFactory())
    .registerModule(new BsonModule())
    .addMixIn(Json.class, JsonCodec.JsonMixIn.class)
    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    .disable(DeserializationFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)
    .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
    .disable(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE);

  /**
   * Receives the text of each decode failure.
   */
  private BehaviorSubject<String> errorObservable;

  public FrozenMessageToMessageCodec(final BehaviorSubject<String> errorObservable) {
    this.errorObservable = errorObservable;
  }

  @Override
  protected void decode(ChannelHandlerContext ctx, final StompFrame msg, List<Object> out) {

    // The heart-beat header is "x,y". The first value becomes the reader idle time and the second
    // the writer idle time, both in milliseconds.
    if (msg.command() == StompCommand.CONNECTED) {

      String readHeartBeat = "0";
      String writeHeartBeat;
      // Example: "5000,10000" gives read 5000 and write 10000. A missing header (null) or a single
      // value such as "5000" throws into the catch, leaving write at 10000 and read at 0 or 5000.
      try {
        String serverHeartBeat = msg.headers().getAsString(StompHeaders.HEART_BEAT);
        readHeartBeat = serverHeartBeat.split(",")[0];
        writeHeartBeat = serverHeartBeat.split(",")[1];
      } catch (Exception e) {
        Timber.e(e);
        writeHeartBeat = "10000";
      }
      // Swaps out the zero-timeout placeholder that RxNettyClient installs under this name.
      // Keeping the same name lets a later CONNECTED replace it again.
      ctx.pipeline().replace("idleStateHandler", "idleStateHandler",
        new IdleStateHandler( Long.parseLong(readHeartBeat), Long.parseLong(writeHeartBeat), 0, TimeUnit.MILLISECONDS));

    }

    final Set<StompHeader> stompHeaders = new HashSet<>();

    try {

      Iterator<Map.Entry<String, String>> iterator = msg.headers().iteratorAsString();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        // Null keys or values are skipped. A failure while iterating keeps the headers gathered so
        // far.
        if (entry.getKey() == null || entry.getValue() == null) {
          continue;
        }
        stompHeaders.add(new StompHeader(entry.getKey(), entry.getValue()));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      final StompMessage stompMessage = new StompMessage(msg.command(), stompHeaders);
      // The body is read only when a content-length header exists, into whatever class
      // getDecodeClass returns for this message.
      if (msg.headers().contains(StompHeaders.CONTENT_LENGTH) && msg.content() != null) {
        final ByteBufInputStream inputStream = new ByteBufInputStream(msg.content());
        stompMessage.setObj(BSON_MAPPER.readValue((InputStream) inputStream, stompMessage.getDecodeClass()));
      }
      // Reached only if the body decoded. Otherwise nothing is passed on for this frame.
      out.add(stompMessage);

    } catch (Exception e) {
      //Report deserializaion error
      errorObservable.onNext(e.toString());
    }
  }

  @Override
  protected void encode(ChannelHandlerContext ctx, StompMessage msg, List<Object> out) throws JsonProcessingException {

    // The SDK command is mapped to Netty's by name, so valueOf throws IllegalArgumentException for
    // a name Netty's enum lacks.
    final DefaultStompFrame stompFrame = new DefaultStompFrame(StompCommand.valueOf(msg.getStompCommand().toString()));

    if (msg.getObj() != null) {

      // Content-length is the BSON byte count. This header is what decode checks to know a body is
      // present.
      final byte[] bytes = BSON_MAPPER.writeValueAsBytes(msg.getObj());
      stompFrame.content().writeBytes(bytes);
      stompFrame.headers().add(StompHeaders.CONTENT_LENGTH, String.valueOf(bytes.length));
    }

    // The message's headers are added after content-length, each under its map key.
    final Map<String, StompHeader> headers = msg.getStompHeaders();
    for (String key : headers.keySet()) {
      stompFrame.headers().add(key,headers.get(key).getValue());
    }

    out.add(stompFrame);
  }


}
