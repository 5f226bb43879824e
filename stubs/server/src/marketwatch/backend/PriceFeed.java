// Backend replacement (a stand-in for the app's unavailable server): the public port, moving quotes and the price WebSocket.
package marketwatch.backend;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on the public port: a WebSocket upgrade to BASE + "webSocketServer" is served here, every
 * other connection is relayed byte for byte to the HTTP server on its loopback port. Ticks every
 * quote once a second and pushes a full snapshot to every WebSocket client every 2 s.
 */
final class PriceFeed {
    private final Store store;
    private final int port, httpPort;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    PriceFeed(Store store, int port, int httpPort) { this.store = store; this.port = port; this.httpPort = httpPort; }

    void start() throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Timer timer = new Timer("prices", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() { synchronized (store) { store.tick(); } }
        }, 0, 1000);
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() { String s = snapshot(); for (Socket c : clients) send(c, s); }
        }, 2000, 2000);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket c = server.accept();
                    new Thread(() -> serve(c), "front-client").start();
                } catch (IOException e) { e.printStackTrace(); }
            }
        }, "front-accept");
        accept.setDaemon(false);
        accept.start();
    }

    /** {"code":"00","t":{"forexList":[...],"bullionList":[...],"lastUpdateTime":"..."}} as util/SocketUtils reads it. */
    String snapshot() {
        synchronized (store) {
            List<Store.Rec> forex = new ArrayList<>(), bullion = new ArrayList<>();
            for (Store.Rec p : store.products) {
                Store.Rec q = store.quote(p, null);
                split(q, "sellPr", "prefixSellPrice", "suffixBigSellPrice");
                split(q, "buyPr", "prefixBuyPrice", "suffixBigBuyPrice");
                (p.s("type").equals("forex") ? forex : bullion).add(q);
            }
            return Json.write(new Store.Rec().with("code", "00").with("t", new Store.Rec().with("forexList", forex)
                    .with("bullionList", bullion).with("lastUpdateTime", store.lastUpdate)));
        }
    }

    /** The price as the list shows it: small digits and the last two in big type (three when they start with "."). */
    private static void split(Store.Rec q, String from, String prefix, String suffix) {
        String pr = q.s(from);
        int k = pr.length() - (pr.substring(pr.length() - 2).startsWith(".") ? 3 : 2);
        q.put(prefix, pr.substring(0, k));
        q.put(suffix, pr.substring(k));
    }

    private void serve(Socket c) {
        try {
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            Map<String, String> head = new HashMap<>();
            String first = line(in, raw), l;
            while (!(l = line(in, raw)).isEmpty()) {
                int k = l.indexOf(':');
                if (k > 0) head.put(l.substring(0, k).trim().toLowerCase(), l.substring(k + 1).trim());
            }
            String key = head.get("sec-websocket-key");
            if (key == null || !first.startsWith("GET " + BackendServer.BASE + "webSocketServer")) {
                relay(c, in, raw.toByteArray());
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            synchronized (c) {
                c.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            send(c, snapshot());
            clients.add(c);
            System.out.println("websocket client connected");
            while (true) {   // read client frames: answer ping, stop on close
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) break;
                long len = b1 & 0x7f;
                if (len == 126) len = (in.read() << 8) | in.read();
                else if (len == 127) { len = 0; for (int k = 0; k < 8; k++) len = (len << 8) | in.read(); }
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                byte[] data = in.readNBytes((int) len);
                if (mask != null) for (int k = 0; k < data.length; k++) data[k] ^= mask[k % 4];
                int op = b0 & 0x0f;
                if (op == 8) { frame(c, 8, data); break; }
                if (op == 9) frame(c, 10, data);
            }
        } catch (Exception e) {
            // client gone
        }
        clients.remove(c);
        try { c.close(); } catch (IOException ignored) { }
    }

    /** Every other connection goes to the HTTP server as it came, the request head already read first. */
    private void relay(Socket c, InputStream in, byte[] head) throws IOException {
        try (Socket up = new Socket(InetAddress.getLoopbackAddress(), httpPort); c) {
            up.getOutputStream().write(head);
            Thread t = new Thread(() -> {
                try { in.transferTo(up.getOutputStream()); up.shutdownOutput(); } catch (IOException ignored) { }
            }, "front-relay");
            t.setDaemon(true);
            t.start();
            up.getInputStream().transferTo(c.getOutputStream());
        }
    }

    private static String line(InputStream in, ByteArrayOutputStream raw) throws IOException {
        StringBuilder b = new StringBuilder();
        int ch;
        while ((ch = in.read()) >= 0) {
            raw.write(ch);
            if (ch == '\n') break;
            if (ch != '\r') b.append((char) ch);
        }
        if (ch < 0 && b.length() == 0) throw new EOFException();
        return b.toString();
    }

    private void send(Socket c, String text) {
        try { frame(c, 1, text.getBytes(StandardCharsets.UTF_8)); } catch (IOException e) {
            clients.remove(c);
            try { c.close(); } catch (IOException ignored) { }
        }
    }

    /** One unmasked server frame with FIN set. */
    private static void frame(Socket c, int op, byte[] data) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | op);
        if (data.length < 126) f.write(data.length);
        else if (data.length < 65536) { f.write(126); f.write(data.length >> 8); f.write(data.length & 0xff); }
        else { f.write(127); for (int k = 7; k >= 0; k--) f.write((int) ((long) data.length >> (8 * k)) & 0xff); }
        f.write(data);
        synchronized (c) {
            OutputStream o = c.getOutputStream();
            o.write(f.toByteArray());
            o.flush();
        }
    }
}
