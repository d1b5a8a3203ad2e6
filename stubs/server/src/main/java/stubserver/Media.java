// Stand-in for the app's REST backend (the real one can't be had): generated files.
// Pictures are solid-colour PNGs drawn on the fly; documents are one-page PDFs whose text is
// the document's title.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

final class Media {
    static { System.setProperty("java.awt.headless", "true"); }

    private Media() {}

    /** A w×h PNG filled with a colour derived from the path, with a lighter band across it. */
    static byte[] png(String path, int w, int h) {
        float hue = (path.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.55f, 0.80f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.30f, 0.95f));
        g.fillRect(0, h * 2 / 3, w, h / 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Width and height of an uploaded picture, or null when it can't be decoded. */
    static int[] size(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(data));
            return img == null ? null : new int[] {img.getWidth(), img.getHeight()};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A valid one-page PDF showing the title. When minSize exceeds its natural length, a comment
     * line after the header pads it to exactly minSize bytes (offsets in the xref stay right).
     */
    static byte[] pdf(String title, int minSize) {
        byte[] pdf = buildPdf(title, 0);
        int pad = minSize - pdf.length;
        // The startxref number may grow by a digit or two with the padding: adjust until exact.
        for (int i = 0; i < 4 && pad >= 2 && pdf.length != minSize; i++) {
            pdf = buildPdf(title, pad);
            pad -= pdf.length - minSize;
        }
        return pdf;
    }

    private static byte[] buildPdf(String title, int pad) {
        String text = ascii(title).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 56 780 Td (" + text + ") Tj ET\n"
                + "BT /F1 10 Tf 56 760 Td (Document generat de serverul de test.) Tj ET\n";
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] "
                + "/Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream");
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        if (pad >= 2) sb.append('%').append("x".repeat(pad - 2)).append('\n');
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Strips diacritics and anything outside printable ASCII (the PDF uses a base font). */
    static String ascii(String s) {
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.replaceAll("[^\\x20-\\x7E]", "?");
    }
}
