// Part of the stand-in replacement server for development and tests (not the real backend):
// stands in for the pictures the backend and Facebook hand out.
package replacement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Draws the PNG pictures that the server hands out and that it has no uploaded bytes for: a
 * ride's picture (its track drawn as a line, in a light and a dark version, as the feed picks by
 * theme), the Facebook stand-in's profile pictures and the challenge badges. Shapes only, no
 * text, so no fonts are needed.
 */
final class Pictures {

    private static final Color RED = new Color(0xE5, 0x39, 0x35);

    private Pictures() {
    }

    /** The track fitted into a 640x400 picture; a track without points gives the bare background. */
    static byte[] ride(Track track, boolean dark) {
        int width = 640;
        int height = 400;
        int margin = 30;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(image, dark ? new Color(0x21, 0x21, 0x21) : new Color(0xF5, 0xF5, 0xF5));
        if (!track.points.isEmpty()) {
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
            for (Track.Point p : track.points) {
                minLat = Math.min(minLat, p.lat);
                maxLat = Math.max(maxLat, p.lat);
                minLon = Math.min(minLon, p.lon);
                maxLon = Math.max(maxLon, p.lon);
            }
            // Equirectangular projection, longitudes shrunk by the cosine of the middle latitude.
            double lonScale = Math.cos(Math.toRadians((minLat + maxLat) / 2));
            double spanX = Math.max((maxLon - minLon) * lonScale, 1e-9);
            double spanY = Math.max(maxLat - minLat, 1e-9);
            double scale = Math.min((width - 2 * margin) / spanX, (height - 2 * margin) / spanY);
            double offsetX = (width - spanX * scale) / 2;
            double offsetY = (height - spanY * scale) / 2;
            Path2D.Double path = new Path2D.Double();
            double[] first = null;
            double[] last = null;
            for (Track.Point p : track.points) {
                double x = offsetX + (p.lon - minLon) * lonScale * scale;
                double y = height - (offsetY + (p.lat - minLat) * scale);
                if (first == null) {
                    path.moveTo(x, y);
                    first = new double[]{x, y};
                } else {
                    path.lineTo(x, y);
                }
                last = new double[]{x, y};
            }
            g.setColor(RED);
            g.setStroke(new BasicStroke(6, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(path);
            g.setColor(new Color(0x43, 0xA0, 0x47));
            g.fillOval((int) first[0] - 8, (int) first[1] - 8, 16, 16);
            g.setColor(dark ? Color.WHITE : Color.BLACK);
            g.fillOval((int) last[0] - 8, (int) last[1] - 8, 16, 16);
        }
        return png(image, g);
    }

    /** A 200x200 head-and-shoulders figure on a colour picked from the seed. */
    static byte[] avatar(String seed) {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(image, Color.getHSBColor((seed.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f));
        g.setColor(Color.WHITE);
        g.fillOval(65, 35, 70, 70);
        g.fillOval(30, 120, 140, 140);
        return png(image, g);
    }

    /** A 200x200 round badge in the given colour. */
    static byte[] badge(Color color) {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = start(image, null);
        g.setColor(color);
        g.fillOval(4, 4, 192, 192);
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(10));
        g.drawOval(30, 30, 140, 140);
        g.fillOval(75, 75, 50, 50);
        return png(image, g);
    }

    /** The content type of uploaded picture bytes, from their first bytes. */
    static String contentType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (data.length > 2 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "image/gif";
        }
        if (data.length > 11 && data[0] == 'R' && data[8] == 'W' && data[9] == 'E' && data[10] == 'B') {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    private static Graphics2D start(BufferedImage image, Color background) {
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (background != null) {
            g.setColor(background);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
        }
        return g;
    }

    private static byte[] png(BufferedImage image, Graphics2D g) {
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
