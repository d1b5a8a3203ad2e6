// Build helper: one Debian aapt run over the app's res/ and every AAR's res/, giving the R classes
// (the app's and each library package's) and the resource apk that Robolectric loads.
//   java Aapt.java <manifest> <app res> <assets> <aar-res dir> <R out dir> <apk out> <framework-res.apk>
import java.nio.file.*;
import java.util.*;

public class Aapt {
    public static void main(String[] a) throws Exception {
        Path aarRes = Path.of(a[3]);
        Files.createDirectories(Path.of(a[4]));
        Files.createDirectories(Path.of(a[5]).getParent());
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", a[0], "-I", a[6], "-J", a[4], "-F", a[5], "-S", a[1]));
        for (String dir : Files.readAllLines(aarRes.resolve("res-dirs.txt"))) {
            if (!dir.isBlank()) { cmd.add("-S"); cmd.add(dir); }
        }
        if (Files.isDirectory(Path.of(a[2]))) { cmd.add("-A"); cmd.add(a[2]); }
        String packages = Files.readString(aarRes.resolve("packages.txt")).trim();
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(packages); }
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }
}
