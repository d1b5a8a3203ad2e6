// Build helper: unpacks the Kotlin Android Extensions compiler plugin into a folder, moving the
// IntelliJ classes it was built against (org.jetbrains.kotlin.com.intellij, as in
// kotlin-compiler-embeddable) to the names that the plain kotlin-compiler uses (com.intellij).
// Its own services files are left out: build/synthetic registers the plugin.
//   java -cp <asm jars> Relocate.java <plugin jar> <out dir>
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Relocate {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        Path out = Path.of(args[1]);
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                return name.startsWith(FROM) ? TO + name.substring(FROM.length()) : name;
            }
            @Override public Object mapValue(Object value) {
                if (value instanceof String s && s.startsWith("org.jetbrains.kotlin.com.intellij."))
                    return "com.intellij." + s.substring("org.jetbrains.kotlin.com.intellij.".length());
                return super.mapValue(value);
            }
        };
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/services/")) continue;
                byte[] bytes = zin.readAllBytes();
                if (n.endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                Path target = out.resolve(n);
                Files.createDirectories(target.getParent());
                Files.write(target, bytes);
            }
        }
    }
}
