// Build helper run by the pom (exec-maven-plugin, `java AarHelper.java TARGET PACKAGES`): Maven
// can't put an AAR on a class path, so this explodes each AAR that copy-dependencies put into
// TARGET/aars/{main,test}, unpacks its classes.jar and libs/*.jar into TARGET/classes (test-only
// AARs into TARGET/test-classes), then runs Debian's aapt over the app's, the stubs' and the AARs'
// resources: R classes (for the app and each library package in PACKAGES) and TARGET/resources.ap_.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class AarHelper {

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Set<String> mainAars = new HashSet<>();
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/aapt").toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res", "-S", "stubs/res"));
        for (String scope : new String[]{"main", "test"}) {
            File[] aars = target.resolve("aars").resolve(scope).toFile().listFiles();
            if (aars == null) continue;
            Arrays.sort(aars);
            for (File aar : aars) {
                if (scope.equals("test") && mainAars.contains(aar.getName())) continue;
                if (scope.equals("main")) mainAars.add(aar.getName());
                Path dir = target.resolve("aar").resolve(aar.getName().replaceAll("\\.aar$", ""));
                Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
                if (!Files.exists(dir) || Files.getLastModifiedTime(dir).toMillis() < aar.lastModified()) {
                    unzip(new FileInputStream(aar), dir, false);
                    File[] libs = dir.resolve("libs").toFile().listFiles();
                    List<File> jars = new ArrayList<>(Arrays.asList(libs == null ? new File[0] : libs));
                    jars.add(dir.resolve("classes.jar").toFile());
                    for (File jar : jars) if (jar.getName().endsWith(".jar") && jar.exists()) unzip(new FileInputStream(jar), classes, true);
                }
                File res = dir.resolve("res").toFile();
                String[] content = res.list();
                if (scope.equals("main") && content != null && content.length > 0) {
                    command.add("-S");
                    command.add(res.getPath());
                }
            }
        }
        command.add("--extra-packages");
        command.add(args[1]);
        Files.createDirectories(target.resolve("generated-sources/aapt"));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        // The sources already hold com.zalvato.oklmradio.Manifest.
        Files.deleteIfExists(target.resolve("generated-sources/aapt/com/zalvato/oklmradio/Manifest.java"));
    }

    private static void unzip(InputStream in, Path to, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory() || (classesOnly && entry.getName().startsWith("META-INF/"))) continue;
                Path file = to.resolve(entry.getName()).normalize();
                if (!file.startsWith(to)) continue;
                Files.createDirectories(file.getParent());
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
