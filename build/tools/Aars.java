// Build helper: turns the AAR dependencies listed in a class-path file into plain class-path
// content (classes.jar and libs/*.jar unpacked into one folder) and keeps each AAR's res/ folder
// and package name for aapt. Run by the JDK's single-file launcher:
//   java Aars.java <class-path file> <classes out dir> <res out dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Writes res-dirs.txt and packages.txt, which Aapt reads for its -S and --extra-packages
 * arguments.
 */
public class Aars {
    public static void main(String[] args) throws IOException {
        String cp = Files.readString(Path.of(args[0])).trim();
        Path classes = Path.of(args[1]), res = Path.of(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(res);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        for (String aar : cp.split(File.pathSeparator)) {
            // Plain jars and folders on the class path are left alone; only AARs are opened.
            if (!aar.endsWith(".aar")) continue;
            // The file name without ".aar" names the AAR's res folder, e.g. /m2/core-1.0.aar gives
            // res/core-1.0.
            String name = Path.of(aar).getFileName().toString().replace(".aar", "");
            Path resOut = res.resolve(name);
            boolean hasRes = false, hasRTxt = false;
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // A class found in two jars ends up as the later copy.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/")) {
                        // The entry keeps its res/ prefix, giving res/<name>/res/, the folder
                        // recorded below.
                        Path out = resOut.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                        hasRes = true;
                    } else if (n.equals("R.txt")) {
                        // An empty R.txt counts as no resources; an unknown size (-1) counts as
                        // present.
                        hasRTxt = e.getSize() != 0;
                    } else if (n.equals("AndroidManifest.xml")) {
                        String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        // Only the first package attribute in the manifest text is taken.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) pkg = m.group(1);
                    }
                }
            }
            if (hasRes) resDirs.add(resOut.resolve("res").toAbsolutePath().toString());
            // A library's package is passed on only when it has both a non-empty R.txt and a
            // package name.
            if (hasRTxt && pkg != null) packages.add(pkg);
        }
        Files.write(res.resolve("res-dirs.txt"), resDirs);
        // Colon-joined for --extra-packages; with no packages an empty file is written, which Aapt
        // skips.
        Files.writeString(res.resolve("packages.txt"), String.join(":", packages));
    }

    static void unjar(InputStream jar, Path into) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||: directories, META-INF entries other than services, and
            // module-info.class files are skipped.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") || n.endsWith("module-info.class")) continue;
            Path out = into.resolve(n);
            Files.createDirectories(out.getParent());
            if (n.startsWith("META-INF/services/")) {
                // Service files of several jars are appended, each followed by a newline, so their
                // provider lines accumulate.
                Files.write(out, zin.readAllBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                Files.write(out, new byte[] { '\n' }, StandardOpenOption.APPEND);
            } else Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
