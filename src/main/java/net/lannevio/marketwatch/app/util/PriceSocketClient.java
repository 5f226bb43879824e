/*
 * Keeps one price websocket open while running. start sets the flag and connects, and each close
 * or failure schedules a new connect on a daemon timer after RETRY_MILLIS. stop clears the flag,
 * cancels the timer and closes the socket. Messages are handled on the socket's thread.
 */
package net.lannevio.marketwatch.app.util;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import net.lannevio.marketwatch.app.MyApplication;
import net.lannevio.marketwatch.app.common.LinkConstant;
import net.lannevio.marketwatch.app.common.PriceEventBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Client of the price socket ({@link LinkConstant#WEBSOCKETURUL}): every text message becomes a
 * PriceEventBean, kept in MyApplication as the latest and posted on EventBus for the price screens.
 * A failed or closed connection is opened again after a short wait, until {@link #stop()}.
 */
public class PriceSocketClient extends WebSocketListener {

    private static final long RETRY_MILLIS = 3000;

    /**
     * Pings every 30 seconds, so a dead connection surfaces as onFailure and triggers a reconnect.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    /**
     * Daemon timer: it does not keep the process alive, and once stop cancels it, it accepts no
     * more tasks.
     */
    private final Timer timer = new Timer("price-socket", true);
    /**
     * This is volatile because reconnectLater reads it on socket threads without holding the lock.
     */
    private volatile boolean running;
    private WebSocket webSocket;

    public synchronized void start() {
        running = true;
        connect();
    }

    public synchronized void stop() {
        running = false;
        timer.cancel();
        if (webSocket != null) {
            // Code 1000 is a normal closure; the resulting onClosed finds running false and does
            // not reconnect.
            webSocket.close(1000, null);
        }
    }

    private synchronized void connect() {
        // The flag is checked under the lock, so a retry that fires after stop opens nothing.
        if (running) {
            Request request = new Request.Builder()
                    .url(OneInstanceOkHttpClientUtil.serverUrl(LinkConstant.WEBSOCKETURUL))
                    .build();
            webSocket = client.newWebSocket(request, this);
        }
    }

    private void reconnectLater() {
        if (!running) {
            return;
        }
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    connect();
                }
            }, RETRY_MILLIS);
        } catch (IllegalStateException e) {
            // stopped meanwhile: the timer is cancelled
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        PriceEventBean priceEventBean = new PriceEventBean(text);
        MyApplication.getInstance().setPriceEventBean(priceEventBean);
        EventBus.getDefault().post(priceEventBean);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answering the server's close completes the handshake, which leads to onClosed and so to
        // a reconnect while running.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        reconnectLater();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        reconnectLater();
    }
}
