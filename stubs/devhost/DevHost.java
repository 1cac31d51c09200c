// Stand-in for the content host: serves, on the loopback address only, the placeholder pictures and
// sounds that the remote config's relative paths name (R.string.base_url points here). Pictures are
// drawn per request: a sketch is a black outline shape on white (so a flood fill has regions), an
// icon, thumbnail or decoration a coloured solid shape on white; a .mp3 path gets one second of
// silence (WAV). Run: java -cp target/classes devhost.DevHost [port]
package devhost;

import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public final class DevHost {
    public static final int PORT = 8765;
    private static final Color[] COLORS = {
            new Color(0xE57373), new Color(0x64B5F6), new Color(0x81C784), new Color(0xFFB74D), new Color(0xBA68C8)};
    private static HttpServer server;

    private DevHost() {}

    /** Starts the host once per process; later calls return the running one. */
    public static synchronized HttpServer start(int port) throws IOException {
        if (server != null) return server;
        System.setProperty("java.awt.headless", "true");
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            String type = null;
            if (path.endsWith(".png")) {
                body = picture(path);
                type = "image/png";
            } else if (path.endsWith(".mp3")) {
                body = silence();
                type = "audio/wav";
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        s.start();
        server = s;
        return s;
    }

    static byte[] picture(String path) throws IOException {
        boolean sketch = !path.contains("coloringAnimalData/");
        int size = sketch ? 512 : 128;
        int kind = Math.floorMod(path.hashCode(), 3);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        int m = size / 6, w = size - 2 * m;
        int[] xs = {size / 2, size - m, m};
        int[] ys = {m, size - m, size - m};
        if (sketch) {
            g.setColor(Color.BLACK);
            g.setStroke(new BasicStroke(size / 32f));
            if (kind == 0) g.drawOval(m, m, w, w);
            else if (kind == 1) g.drawRect(m, m, w, w);
            else g.drawPolygon(xs, ys, 3);
        } else {
            g.setColor(path.contains("unselected") ? Color.LIGHT_GRAY : COLORS[Math.floorMod(path.hashCode(), COLORS.length)]);
            if (kind == 0) g.fillOval(m, m, w, w);
            else if (kind == 1) g.fillRect(m, m, w, w);
            else g.fillPolygon(xs, ys, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] silence() {
        int rate = 8000;
        byte[] wav = new byte[44 + rate];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + rate).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes()).putInt(rate);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return wav;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("DevHost serving on http://127.0.0.1:" + port + "/");
    }
}
