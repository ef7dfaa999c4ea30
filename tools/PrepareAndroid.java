import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources), JDK only.
 * 1. Unpacks the AARs that maven-dependency-plugin copied to BUILD/aars/{main,test}: their classes go into
 *    BUILD/classes (test ones into BUILD/test-classes), their res folders and packages are kept for aapt.
 * 2. Runs Debian's aapt: R.java for the app, com.quick.screenlock and every AAR package into BUILD/generated-sources/r,
 *    and the compiled resources into BUILD/resources.ap_, which Robolectric reads (test_config.properties).
 * Arguments: project folder, build folder.
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path build = Paths.get(args[1]).toAbsolutePath();
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        packages.add("com.quick.screenlock");
        for (Path aar : list(build.resolve("aars/main"))) {
            Path dir = unpack(aar, build.resolve("aar"));
            copyClasses(dir, build.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                try (Stream<Path> s = Files.walk(res)) {
                    if (s.anyMatch(Files::isRegularFile)) resDirs.add(res.toString());
                }
            }
            Path rtxt = dir.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        for (Path aar : list(build.resolve("aars/test"))) {
            copyClasses(unpack(aar, build.resolve("aar")), build.resolve("test-classes"));
        }
        aapt(base, build, resDirs, packages);
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static Path unpack(Path aar, Path into) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        Path done = dir.resolve(".unpacked");
        if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) >= 0) return dir;
        deleteTree(dir);
        unzip(aar, dir, e -> true);
        Files.createFile(done);
        return dir;
    }

    static void unzip(Path zip, Path dir, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(jar, classes, n -> !n.startsWith("META-INF/") || n.startsWith("META-INF/services/"));
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static void aapt(Path base, Path build, List<String> aarRes, Set<String> packages) throws Exception {
        Path rDir = build.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK,
                "-J", rDir.toString(),
                "-F", build.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String r : aarRes) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_resource_apk=" + build.resolve("resources.ap_") + "\n").getBytes("UTF-8"));
    }
}
