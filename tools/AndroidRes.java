// Build step for an Android app built with Maven (no Gradle, no Android SDK); runs as a
// single-file Java program (java tools/AndroidRes.java ...) from exec-maven-plugin.
//  1. unpacks each AAR listed by maven-dependency-plugin:build-classpath (target/aars-main.txt,
//     target/aars-all.txt) and puts its classes.jar (+ libs/*.jar) into target/classes
//     (target/test-classes for test-only AARs); the previous run's files are removed first;
//  2. rewrites the aapt2-only syntax of library resources that Debian's aapt (v1) rejects;
//  3. runs aapt: R.java of the app, R.txt, and the binary resource apk target/resources.ap_;
//  4. writes a small R.java per library package, holding only that library's symbols (its R.txt)
//     with the app's final ids (aapt --extra-packages would copy all symbols into every package);
//  5. writes com/android/tools/test_config.properties for Robolectric's binary resources mode.
//  The app's code imports R from several packages besides the manifest's: aapt writes a full copy for each
//  (--extra-packages).
// args: targetDir manifest resDir assetsDir framework(apk file, or dir holding resources.arsc) [extraPackages [aapt]]
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
  public static void main(String[] a) throws Exception {
    Path target = Path.of(a[0]).toAbsolutePath(), manifest = Path.of(a[1]).toAbsolutePath();
    Path res = Path.of(a[2]), assets = Path.of(a[3]), fw = Path.of(a[4]);
    String extra = a.length > 5 ? a[5] : "";
    String aapt = a.length > 6 ? a[6] : "aapt";
    Path aars = target.resolve("aars"), gen = target.resolve("generated-sources/r");
    deleteTree(aars);
    deleteTree(gen);
    Files.createDirectories(gen);

    // 1. AARs: target/aars-{main,all}.txt are written by maven-dependency-plugin:build-classpath
    Set<String> main = readPathList(target.resolve("aars-main.txt"));
    Set<String> all = new TreeSet<>(main);
    all.addAll(readPathList(target.resolve("aars-all.txt")));
    Path extracted = target.resolve("aar-classes.txt");  // what the previous run put into (test-)classes
    if (Files.exists(extracted)) for (String f : Files.readAllLines(extracted)) Files.deleteIfExists(Path.of(f));
    List<String> written = new ArrayList<>();
    List<Path> libs = new ArrayList<>(), support = new ArrayList<>();
    for (String f : all) {
      Path aar = Path.of(f);
      Path dir = aars.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      unzip(aar, dir, n -> true, null);
      Path classes = target.resolve(main.contains(f) ? "classes" : "test-classes");
      List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
      if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
      }
      for (Path j : jars) if (Files.exists(j)) unzip(j, classes, AndroidRes::wantedClassEntry, written);
      libs.add(dir);
      if (f.replace('\\', '/').contains("/com/android/support/")) support.add(dir);
    }
    Files.write(extracted, written);

    // 2. aapt2-only syntax -> aapt syntax; <macro> resources are inlined. The app's res/ is
    //    rewritten likewise, in a copy (target/app-res), so it may be written for aapt2 too.
    Path appRes = target.resolve("app-res");
    Set<String> navNames = new TreeSet<>();
    deleteTree(appRes);
    if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = res.relativize(f).toString();
        // aapt v1 has no navigation type: graphs are compiled as xml and get an R.navigation alias (step 4)
        if (rel.startsWith("navigation" + File.separator)) {
          rel = "xml" + rel.substring("navigation".length());
          navNames.add(f.getFileName().toString().replaceFirst("\\.xml$", ""));
        }
        Path out = appRes.resolve(rel);
        Files.createDirectories(out.getParent());
        Files.copy(f, out);
      }
    }
    Map<String, String> macros = new HashMap<>();
    Pattern macroDef = Pattern.compile("<macro name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    List<Path> xmls = new ArrayList<>();
    List<Path> resDirs = new ArrayList<>();
    if (Files.isDirectory(appRes)) resDirs.add(appRes);
    // the old support libraries (asked for by a library that has no AndroidX build) bring classes only:
    // their resources clash with AndroidX's, which hold the same names
    for (Path lib : libs)
      if (Files.isDirectory(lib.resolve("res")) && !support.contains(lib)) resDirs.add(lib.resolve("res"));
    for (Path r : resDirs) try (Stream<Path> s = Files.walk(r)) {
      s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
    }
    for (Path x : xmls) {
      String t = Files.readString(x);
      Matcher m = macroDef.matcher(t);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path x : xmls) {
      String t = Files.readString(x), o = t;
      if (x.getParent().getFileName().toString().startsWith("values")) {
        t = macroDef.matcher(t).replaceAll("");
        t = t.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        t = t.replaceAll("<dimen name=\"([^\"]*)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
        t = rewrite(t, "<attr\\s[^>]*name=\"android:[^>]*>", m -> m.replaceAll("\\s+format=\"[^\"]*\"", ""));
      } else {
        t = t.replace("=\"@id/", "=\"@+id/");
        t = t.replace("=\"@navigation/", "=\"@xml/");
      }
      for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
        t = rewrite(t, "@macro/[A-Za-z0-9_.]+", m -> macros.getOrDefault(m.substring(7), m));
      }
      if (!t.equals(o)) Files.writeString(x, t);
    }

    // 3. aapt
    if (Files.isDirectory(fw)) {  // resources.arsc + AndroidManifest.xml of an android-all jar
      Path apk = target.resolve("android-framework.apk");
      try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(apk))) {
        for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
          z.putNextEntry(new ZipEntry(n));
          Files.copy(fw.resolve(n), z);
          z.closeEntry();
        }
      }
      fw = apk;
    }
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", fw.toString(), "-m", "-J", gen.toString(),
        "--output-text-symbols", target.toString(), "-F", target.resolve("resources.ap_").toString()));
    if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", extra));
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));  // app first: it overrides the libraries
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run " + aapt + ": apt-get install aapt", e);
    }
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

    // 4. one R per library package: its own symbols, the app's ids
    Map<String, String> ids = new HashMap<>();  // "type name" -> value
    for (String l : Files.readAllLines(target.resolve("R.txt"))) {
      String[] f = l.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
    }
    if (!navNames.isEmpty()) {
      StringBuilder nav = new StringBuilder("  public static final class navigation {\n");
      for (String n : navNames) nav.append("    public static final int ").append(n).append(" = ").append(ids.get("xml " + n)).append(";\n");
      nav.append("  }\n");
      try (Stream<Path> s = Files.walk(gen)) {
        for (Path r : s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
          String t = Files.readString(r);
          int i = t.lastIndexOf('}');
          Files.writeString(r, t.substring(0, i) + nav + t.substring(i));
        }
      }
    }
    String appPkg = packageOf(manifest);
    Map<String, SortedMap<String, SortedSet<String>>> byPkg = new TreeMap<>();  // pkg -> type -> lines
    for (Path lib : libs) {
      Path rtxt = lib.resolve("R.txt");
      if (support.contains(lib)) continue;
      if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = packageOf(lib.resolve("AndroidManifest.xml"));
      if (pkg.equals(appPkg) || Arrays.asList(extra.split(":")).contains(pkg)) continue;
      for (String l : Files.readAllLines(rtxt)) {
        String[] f = l.split(" ", 4);
        if (f.length < 3 || !ids.containsKey(f[1] + " " + f[2])) continue;
        String v = ids.get(f[1] + " " + f[2]);
        byPkg.computeIfAbsent(pkg, k -> new TreeMap<>()).computeIfAbsent(f[1], k -> new TreeSet<>())
            .add("    public static " + f[0] + " " + f[2] + " = " + v + ";");
      }
    }
    for (var e : byPkg.entrySet()) {
      StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (var t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String l : t.getValue()) sb.append(l).append('\n');
        sb.append("  }\n");
      }
      Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n"));
    }

    // 5. Robolectric's build-system API
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties pr = new Properties();
    pr.setProperty("android_merged_manifest", manifest.toString());
    pr.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
    pr.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(cfg)) { pr.store(w, "written by tools/AndroidRes.java"); }
    System.out.println("[AndroidRes] " + libs.size() + " AARs, " + byPkg.size() + " library R classes, "
        + macros.size() + " macros inlined");
  }

  static String rewrite(String text, String regex, java.util.function.UnaryOperator<String> f) {
    Matcher m = Pattern.compile(regex).matcher(text);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m.group())));
    return m.appendTail(sb).toString();
  }

  static boolean wantedClassEntry(String n) {
    if (n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) return false;
    if (n.startsWith("META-INF/")) return n.endsWith(".kotlin_module") || n.startsWith("META-INF/services/");
    return true;
  }

  static String packageOf(Path manifest) throws IOException {
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : "";
  }

  interface Filter { boolean test(String name); }

  static Set<String> readPathList(Path p) throws IOException {
    Set<String> r = new TreeSet<>();
    if (Files.exists(p)) for (String f : Files.readString(p).trim().split(File.pathSeparator)) if (!f.isEmpty()) r.add(f);
    return r;
  }

  static void unzip(Path zip, Path dest, Filter f, List<String> written) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !f.test(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        if (written != null) written.add(out.toString());
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}
