/*
 * Connection factory that ignores the server RxNetty asks for and connects to the next entry of
 * its own list instead. It cycles through the list in a random order fixed at construction, and an
 * atomic counter gives each connect call its own turn before the parent class opens the channel.
 */
package tv.vallerio.sdk.client.stompclient;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.reactivex.netty.channel.ObservableConnection;
import io.reactivex.netty.client.ClientChannelFactoryImpl;
import io.reactivex.netty.client.ClientConnectionFactory;
import io.reactivex.netty.client.ClientMetricsEvent;
import io.reactivex.netty.client.RxClient;
import io.reactivex.netty.metrics.MetricEventsSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;

public class FrozenClientChannelFactory<I, O> extends ClientChannelFactoryImpl<I, O> {

  private ArrayList<ServerInfo> serverInfos;
  /**
   * Shared call counter. With three servers, calls 0, 1, 2, 3 pick indices 0, 1, 2, 0.
   */
  private AtomicInteger count = new AtomicInteger();

  private ServerInfo serverInfo;

  public FrozenClientChannelFactory(Bootstrap clientBootstrap, ArrayList<ServerInfo> serverInfos,
    MetricEventsSubject<ClientMetricsEvent<?>> eventsSubject) {
    super(clientBootstrap, eventsSubject);

    // Shuffles the passed list in place, not a copy, and RxNettyClient hands over its own copy.
    // The list must be non-empty, since connect takes the counter modulo its size.
    Collections.shuffle(serverInfos);
    this.serverInfos = serverInfos;
  }

  @Override
  public ChannelFuture connect(final Subscriber<? super ObservableConnection<I, O>> subscriber,
    final RxClient.ServerInfo serverInfo, final ClientConnectionFactory<I, O, ? extends ObservableConnection<I, O>> connectionFactory) {

    // Round-robin over the shuffled servers, ignoring the requested server
    this.serverInfo = serverInfos.get(count.getAndIncrement() % serverInfos.size());
    // The chosen entry is rebuilt as RxNetty's address type, which is what the parent connect
    // expects.
    final RxClient.ServerInfo info = new RxClient.ServerInfo(this.serverInfo.getHost(), this.serverInfo.getPort());
    return super.connect(subscriber, info, connectionFactory);
  }

}
