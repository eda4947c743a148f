/*
 * Keeps one STOMP connection to a server from the configured list, reconnecting with capped
 * exponential backoff and reporting open, message and close events to a listener. The constructor
 * builds the RxNetty client once. connect subscribes to it, stores the live connection in a
 * volatile field and feeds its input to the listener; when input ends, it closes that connection
 * and calls connect again. send and writeKeep write through the stored connection and fail fast
 * when it is missing or inactive. close cancels the subscription and shuts down the event loop and
 * client.
 */
package tv.vallerio.sdk.client.stompclient;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.handler.codec.stomp.StompCommand;
import io.netty.handler.codec.stomp.StompSubframeAggregator;
import io.netty.handler.codec.stomp.StompSubframeDecoder;
import io.netty.handler.codec.stomp.StompSubframeEncoder;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.internal.logging.InternalLoggerFactory;
import io.netty.util.internal.logging.JdkLoggerFactory;
import io.reactivex.netty.channel.ObservableConnection;
import io.reactivex.netty.client.ClientBuilder;
import io.reactivex.netty.client.RxClient;
import io.reactivex.netty.pipeline.ssl.SSLEngineFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;

import kotlin.Pair;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import tv.vallerio.sdk.client.MessageListener;
import tv.vallerio.sdk.client.stomp.StompHeader;
import tv.vallerio.sdk.client.stomp.StompMessage;
import tv.vallerio.sdk.util.Objects;

class RxNettyClient {

  /**
   * Used as the length of the retry range, so retries effectively never run out.
   */
  private static final int MAX_RETRIES = Integer.MAX_VALUE;

  private final boolean useSsl;
  private final ArrayList<ServerInfo> serverInfos;
  private final boolean debug;
  private final ConnectionConfig config;
  private Bootstrap bootstrap;
  private RxClient<StompMessage, StompMessage> rxClient;
  /**
   * Written by the connect pipeline and read by send, writeKeep and isConnected, which may run on
   * other threads.
   */
  private volatile ObservableConnection<StompMessage, StompMessage> rxConnection;
  private MessageListener messageListener;
  private Subscription connectSubscription;
  private CompositeSubscription compositeSubscription = new CompositeSubscription();

  RxNettyClient(final ConnectionConfig connectionConfig, final MessageListener messageListener) {

    // Rejected here because the channel factory takes a modulo by the list size and initConnection
    // reads entry 0.
    if (connectionConfig.getServerInfos() == null || Objects.isEmpty(connectionConfig.getServerInfos())) {
      throw new IllegalArgumentException("serverInfo must not be empty");
    }
    // Copied because FrozenClientChannelFactory shuffles the list it gets in place.
    this.serverInfos = new ArrayList<>(connectionConfig.getServerInfos());
    this.useSsl = connectionConfig.isUseSsl();
    this.config = connectionConfig;
    this.messageListener = messageListener;
    this.debug = connectionConfig.isDebug();
    initConnection();
  }

  /**
   * Client-side TLS with SslContextBuilder's defaults. One context yields a new engine per
   * channel.
   */
  private static class DefaultSSLEngineFactory implements SSLEngineFactory {

    private final SslContext sslCtx;

    private DefaultSSLEngineFactory() {
      try {
        this.sslCtx = SslContextBuilder.forClient().build();
      } catch (SSLException e) {
        throw new IllegalStateException("Failed to create Netty's Ssl context", e);
      }
    }

    @Override
    public SSLEngine createSSLEngine(ByteBufAllocator allocator) {
      return sslCtx.newEngine(allocator);
    }

  }

  /**
   * Cancelling the connect subscription also stops pending retries and the reconnect that runs
   * when input completes.
   */
  private void dispose() {
    if (connectSubscription != null && !connectSubscription.isUnsubscribed()) {
      connectSubscription.unsubscribe();
    }
  }

  private void initConnection() {
    final RxClient.ClientConfig esConfig = RxClient.ClientConfig.Builder.newDefaultConfig();
    final RxClient.ClientConfig.Builder esConfigBuilder = new RxClient.ClientConfig.Builder();
    final RxClient.ClientConfig clintConfig;
    // A positive read timeout, in seconds, builds a new config. Zero or less keeps RxNetty's
    // default config.
    if (this.config.getSocketReadTimeout() > 0) {
      clintConfig = esConfigBuilder
        .readTimeout(this.config.getSocketReadTimeout(), TimeUnit.SECONDS)
        .build();
    } else {
      clintConfig = esConfig;
    }

    InternalLoggerFactory.setDefaultFactory(JdkLoggerFactory.INSTANCE);
    this.bootstrap = new Bootstrap();
    // The builder needs an address, so the first server is given, but the channel factory picks
    // the real one for each connection.
    final ClientBuilder<StompMessage, StompMessage> clientBuilder = new ClientBuilder<>(serverInfos.get(0).getHost(), serverInfos.get(0).getPort(), bootstrap);
    this.rxClient = clientBuilder
      .withChannelFactory(new FrozenClientChannelFactory<StompMessage, StompMessage>(bootstrap, serverInfos, clientBuilder.getEventsSubject()))
      .withMaxConnections(1)
      // A group of its own: close() shuts the group down, which must not be RxNetty's global one
      // that the next connection of the process would use.
      .eventloop(new NioEventLoopGroup(1))
      .config(clintConfig)
      .withSslEngineFactory(useSsl ? new DefaultSSLEngineFactory(): null)
      .enableWireLogging(LogLevel.DEBUG) // <= setup for logging
      .withNoIdleConnectionCleanup()
      .pipelineConfigurator(pipeline -> {
        // All-zero timeouts disable idle detection until the codec replaces this handler with the
        // server's heart-beat values. The name must match the one the codec replaces.
        pipeline.addLast("idleStateHandler", new IdleStateHandler(0, 0, 0, TimeUnit.MILLISECONDS));
        pipeline.addLast("decoder", new StompSubframeDecoder());
        pipeline.addLast("encoder", new StompSubframeEncoder());
        // Joins STOMP subframes into whole frames, with at most 1048576 bytes of content, before
        // the codec sees them.
        pipeline.addLast("aggregator", new StompSubframeAggregator(1048576));
        pipeline.addLast("codec", new FrozenMessageToMessageCodec(config.getErrorObservable()));
        pipeline.addLast("frozenHandler", new FrozenHandler(this));
      })
      .channelOption(ChannelOption.ALLOCATOR, UnpooledByteBufAllocator.DEFAULT)
      .build();

    Timber.d("RxNettyClient - building rxClient");
  }

  /**
   * The null check covers a bootstrap that has no group set. The listener is told last, after the
   * group, client and subscriptions are shut down.
   */
  private void shutdownNettyClient() {
    final EventLoopGroup group = bootstrap.config().group();
    if (group != null) {
      group.shutdownGracefully();
    }

    if (rxClient != null) {
      rxClient.shutdown();
    }
    compositeSubscription.clear();
    Timber.d("RxNettyClient - shutdownNettyClient is called");
    messageListener.onClosed();
  }

  public void close() {
    dispose();
    shutdownNettyClient();
  }

  /**
   * Synchronized so two callers cannot subscribe at once. dispose first drops any earlier
   * subscription and its retries.
   */
  public synchronized void connect() {
    dispose();
    connectSubscription = rxClient
      .connect()
      .retryWhen(attempts -> attempts
        .zipWith(Observable.range(config.getIntervalInit(), MAX_RETRIES - Math.max(0, config.getIntervalInit() - 1)), Pair::new)
        .flatMap(pair -> {
          // Retry n is paired with intervalInit + n - 1. The count MAX_RETRIES - max(0,
          // intervalInit - 1) keeps the last value at or below Integer.MAX_VALUE, which
          // Observable.range requires.
          Integer i = pair.getSecond();
          Throwable throwable = pair.getFirst();
          // The delay is factor^i seconds, capped at intervalMax and truncated to whole seconds.
          // With init 1, factor 2 and max 30, the waits are 2, 4, 8, 16, 30, 30; factor 1.5 at i =
          // 1 gives 1.5, so 1 second. The failure itself is not examined, so every connect error
          // retries.
          double delay = Math.min(Math.pow(config.getIntervalFactor(), i), config.getIntervalMax());
          return Observable.timer((long) delay, TimeUnit.SECONDS);
        })
      )
      .switchMap(rxConnection -> {
        // switchMap drops the previous connection's input when a new one arrives. The field is set
        // before onOpen so the listener can send at once.
        this.rxConnection = rxConnection;
        messageListener.onOpen();
        return rxConnection.getInput();
      }).subscribe(
        message -> messageListener.onMessage(message),
        error -> {
          Timber.e(error, "RxNettyClient connect error");
          // Input errors come out of switchMap below retryWhen, so they are not retried, and
          // nothing here reconnects.
          messageListener.onClosed();
        }, () -> {
          // Input completed: close the connection and reconnect
          if (rxConnection != null) {
            messageListener.onClosed();
            rxConnection.close().onErrorResumeNext(Observable.empty()).subscribe(c -> {
              }, ex1 -> {
              }, this::connect
            );
          }
        }
      );
  }


  /**
   * Each header is added only when its source has a value: ags from the app-ground function, cid
   * and eid from the latest values of their subjects.
   */
  protected List<StompHeader> getKeepAliveHeaders() {
    List<StompHeader> headers = new ArrayList<>();
    if (config.getAppGroundFunction() != null) {
      headers.add(new StompHeader("ags", config.getAppGroundFunction().call().getStatusName()));
    }
    if (config.getCidObservable().hasValue()) {
      headers.add(new StompHeader("cid", String.valueOf(config.getCidObservable().getValue())));
    }
    if (config.getEpisodeIdObservable().hasValue()) {
      headers.add(new StompHeader("eid", String.valueOf(config.getEpisodeIdObservable().getValue())));
    }
    return headers;
  }

  public boolean isConnected() {
    // Needs both a stored connection and an active channel, because the field keeps the last
    // connection after it drops.
    return rxConnection != null && rxConnection.getChannel().isActive();
  }

  public Observable<Void> send(StompMessage message) {
    // DISCONNECT cancels the connect subscription first, so the end of input that follows does not
    // trigger a reconnect.
    if(message.getStompCommand().equals(StompCommand.DISCONNECT)) {
      dispose();
    }
    Observable<Void> writeErrorObservable;
    // The failure reaches the caller through the returned Observable rather than as a thrown
    // exception.
    if (rxConnection == null || !rxConnection.getChannel().isActive()) {
      writeErrorObservable =
        Observable.error(new IllegalStateException("not connected yet message : " + message));
    } else {
      writeErrorObservable =
        rxConnection.writeAndFlush(message);
    }
    return writeErrorObservable;
  }

  public Completable writeKeep() {
    if (rxConnection == null || !rxConnection.getChannel().isActive()) {
      return Completable.error(new IllegalStateException("Channel is inactivated"));
    }
    // KEEP carries the headers from getKeepAliveHeaders, and the write result is exposed as a
    // Completable.
    StompMessage stompMessage = new StompMessage(StompCommand.KEEP, getKeepAliveHeaders());
    Observable<Void> writeErrorObservable = rxConnection.writeAndFlush(stompMessage);
    return writeErrorObservable.toCompletable();
  }


}
