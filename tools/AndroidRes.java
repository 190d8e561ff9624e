// Android resource step for a Maven build without Gradle. Run by exec-maven-plugin at
// generate-sources as:  java tools/AndroidRes.java key=value ...
// 1. unpacks every AAR (order = Maven's dependency order, first = highest resource priority),
//    copies classes.jar + libs/*.jar contents into target/classes (test-only AARs: target/test-classes);
// 2. aapt2 compile of each res/ dir, then one aapt2 link with --stable-ids built from the committed
//    R.java files (every type, attr and anim included);
// 3. -> resources APK for Robolectric, R.java for own packages, R.txt;
// 5. writes a small R.java for every AAR package (its R.txt symbols, ids from the app's R.txt);
// 6. writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
  static Map<String, String> opt = new LinkedHashMap<>();

  /**
   * Returns the default when the key is absent, blank, or still an unexpanded "${...}"
   * placeholder, so an unset Maven property behaves like an omitted argument.
   */
  static String opt(String k, String def) { String v = opt.get(k); return v == null || v.isBlank() || v.startsWith("${") ? def : v; }
  static Path path(String k, String def) { return Paths.get(opt(k, def)).toAbsolutePath().normalize(); }

  static class Aar { String name; Path dir; String pkg; Path res; Path rtxt; }

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so values may themselves contain '='; a repeated
    // key keeps its last value, and an argument with no '=' makes substring throw and stops the
    // run.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path base = path("basedir", ".");
    Path out = path("buildDir", base.resolve("target").toString());
    Path classes = path("classes", out.resolve("classes").toString());
    Path testClasses = path("testClasses", out.resolve("test-classes").toString());
    Path manifest = path("manifest", base.resolve("src/main/AndroidManifest.xml").toString());
    Path appRes = path("res", base.resolve("src/main/res").toString());
    Path assets = path("assets", base.resolve("src/main/assets").toString());
    Path javaSrc = path("javaSrc", base.resolve("src/main/java").toString());
    Path genJava = path("genJava", out.resolve("generated-sources/r").toString());
    Path apk = path("apk", out.resolve("resources.ap_").toString());
    Path framework = path("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
    // Package names may be separated by commas, colons or whitespace; an empty value yields an
    // empty list and no --extra-packages flag.
    List<String> ownPackages = split(opt("extraPackages", ""), "[,:\\s]+");
    // Checked before any AAR is unpacked or output deleted, so a missing framework APK leaves the
    // previous build output untouched.
    if (!Files.isRegularFile(framework)) die(framework + " is missing: apt-get install aapt android-framework-res");

    // 1. AARs
    List<String> mainAars = split(opt("mainAars", ""), File.pathSeparator);
    List<String> testAars = new ArrayList<>(split(opt("testAars", ""), File.pathSeparator));
    // An AAR listed both as main and test is unpacked only once, into the main classes directory.
    testAars.removeAll(mainAars);
    Path aarRoot = out.resolve("aar");
    List<Aar> aars = new ArrayList<>();
    // Main AAR descriptors are kept in Maven's order because resource priority, package lookup and
    // library R classes depend on them; test AARs only contribute classes, so their descriptors
    // are dropped.
    for (String p : mainAars) aars.add(unpackAar(Paths.get(p), aarRoot, classes));
    for (String p : testAars) unpackAar(Paths.get(p), aarRoot, testClasses);

    String manifestPkg = manifestPackage(manifest);
    Map<String, Path> committedR = findCommittedR(javaSrc);
    // The app's res/ comes first, so when readPins merges names with putIfAbsent, the app's
    // spelling of a resource name beats any library's.
    List<Path> allRes = new ArrayList<>(List.of(appRes));
    for (Aar a : aars) if (a.res != null) allRes.add(a.res);
    List<Pin> pins = readPins(committedR, allRes);
    // Generated R.java and R.txt directories are wiped first so sources or symbols from an earlier
    // run cannot survive into this one.
    deleteTree(genJava);
    Path rtxtDir = out.resolve("r-txt");
    deleteTree(rtxtDir);
    Files.createDirectories(genJava); Files.createDirectories(rtxtDir); Files.createDirectories(apk.getParent());
    Files.createDirectories(out);
    // run() appends to this log, so it is cleared to hold only this run's commands.
    Files.deleteIfExists(out.resolve("aapt-command.txt"));
    List<String> cmd;
    String aapt2 = opt("aapt2", "aapt2");
    Path flat = out.resolve("aapt2");
    deleteTree(flat);
    Files.createDirectories(flat);
    // compile: one zip of .flat files per res/ dir
    List<Path> overlays = new ArrayList<>();
    // Iterating from the last AAR builds the overlay list from lowest to highest priority; aapt2
    // link lets a later -R overlay override an earlier one, so the first AAR in Maven's order wins
    // among libraries.
    for (int i = aars.size() - 1; i >= 0; i--) {   // lowest priority first
      Aar a = aars.get(i);
      if (a.res == null) continue;
      Path z = flat.resolve(a.name + ".zip");
      run(List.of(aapt2, "compile", "--dir", a.res.toString(), "-o", z.toString()), out);
      overlays.add(z);
    }
    if (Files.isDirectory(appRes)) {
      Path z = flat.resolve("app.zip");
      run(List.of(aapt2, "compile", "--dir", appRes.toString(), "-o", z.toString()), out);
      overlays.add(z);                              // the app wins over every library
    }
    Path stable = out.resolve("stable-ids.txt");
    StringBuilder b = new StringBuilder();
    // Each pin becomes one aapt2 stable-id line, e.g. package com.example, pin string/app_name
    // 0x7f0b0001 gives "com.example:string/app_name = 0x7f0b0001"; unpinned resources get ids
    // chosen by aapt2.
    for (Pin p : pins) b.append(String.format("%s:%s/%s = 0x%08x%n", manifestPkg, p.type, p.name, p.id));
    Files.writeString(stable, b);
    // --auto-add-overlay lets overlays introduce resources that no earlier input defines, which is
    // needed because every res/ dir, the app's included, is passed as an overlay.
    cmd = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(), "-I", framework.toString(),
        "--manifest", manifest.toString(), "--auto-add-overlay", "--no-version-vectors",
        "--stable-ids", stable.toString(), "--java", genJava.toString(),
        "--output-text-symbols", rtxtDir.resolve("R.txt").toString()));
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    // aapt2 wants the extra packages colon-separated, and writes an R.java with the app's ids for
    // each.
    if (!ownPackages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", ownPackages)));
    for (Path z : overlays) cmd.addAll(List.of("-R", z.toString()));
    run(cmd, out);

    // drop generated R.java of packages whose R.java is committed (the committed one wins)
    for (String pkg : committedR.keySet()) Files.deleteIfExists(genJava.resolve(pkg.replace('.', '/') + "/R.java"));

    // 5. one R.java per AAR package, only that AAR's symbols, ids from the app's R.txt
    Map<String, String> full = readRtxt(rtxtDir.resolve("R.txt"));
    // Keyed by package in sorted order; AARs sharing a package merge their symbol sets into one R
    // class.
    Map<String, Set<String>> libSymbols = new TreeMap<>();
    for (Aar a : aars) {
      // Skips AARs with no manifest package or no non-empty R.txt, and packages that already get
      // an R.java from a committed file, from --extra-packages or as the app package.
      if (a.pkg == null || a.rtxt == null || committedR.containsKey(a.pkg) || ownPackages.contains(a.pkg) || a.pkg.equals(manifestPkg)) continue;
      Set<String> s = libSymbols.computeIfAbsent(a.pkg, k -> new TreeSet<>());
      s.addAll(readRtxt(a.rtxt).keySet());
    }
    int libR = 0;
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      // A non-empty R.txt can still yield no symbols when none of its lines has four tokens; no R
      // class is written then.
      if (e.getValue().isEmpty()) continue;
      writeLibraryR(e.getKey(), e.getValue(), full, genJava); libR++;
    }

    // 6. Robolectric's build-system properties
    Path props = path("testConfigDir", out.resolve("test-config").toString()).resolve("com/android/tools/test_config.properties");
    // Robolectric reads com/android/tools/test_config.properties from the test classpath to find
    // the manifest, resource APK and package.
    Files.createDirectories(props.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", manifestPkg);
    try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "written by tools/AndroidRes.java"); }
    System.out.printf("[AndroidRes] %s: %d AARs (+%d test-only), %d fixed ids from %d committed R.java, %d library R classes, %s, %d ms%n",
        "aapt2", aars.size(), testAars.size(), pins.size(), committedR.size(), libR, base.relativize(apk), System.currentTimeMillis() - t0);
  }

  /**
   * Trims each piece and drops blank ones, e.g. "a.aar::b.aar " gives [a.aar, b.aar] and "" gives
   * an empty list.
   */
  static List<String> split(String s, String sep) {
    List<String> r = new ArrayList<>();
    for (String x : s.split(sep)) if (!x.isBlank()) r.add(x.trim());
    return r;
  }

  /**
   * Exits the JVM with status 1, which fails the Maven exec step; callers never continue past it.
   */
  static void die(String msg) { System.err.println("[AndroidRes] ERROR: " + msg); System.exit(1); }

  static Aar unpackAar(Path aar, Path root, Path classesOut) throws IOException {
    Aar a = new Aar();
    // The file name keys both the unpack directory and the compiled .zip name, so two AARs with
    // the same file name share them.
    a.name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    a.dir = root.resolve(a.name);
    deleteTree(a.dir);
    unzip(aar, a.dir, n -> true);
    Files.createDirectories(classesOut);
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
    Path libs = a.dir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    for (Path j : jars)
      unzip(j, classesOut, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class")
          && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"));
    Path m = a.dir.resolve("AndroidManifest.xml");
    if (Files.isRegularFile(m)) a.pkg = manifestPackage(m);
    Path res = a.dir.resolve("res");
    // res/ is recorded only if it contains at least one regular file, so empty resource trees are
    // neither compiled nor scanned.
    if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) { if (s.anyMatch(Files::isRegularFile)) a.res = res; }
    Path rtxt = a.dir.resolve("R.txt");
    // An empty R.txt is treated as absent, so that AAR gets no library R class.
    if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) a.rtxt = rtxt;
    return a;
  }

  interface NameFilter { boolean accept(String n); }

  /**
   * Extracts entries accepted by the filter, skipping directories; parent directories are created
   * per file.
   */
  static void unzip(Path zip, Path dest, NameFilter f) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory() || !f.accept(n)) continue;
        Path t = dest.resolve(n).normalize();
        // Entries whose normalized path escapes dest, such as "../x", are skipped; dest must
        // already be normalized for this test to hold.
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        // Copies only the current entry, because ZipInputStream ends its stream at each entry's
        // end.
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse path order puts children before their parents, so every directory is empty when
    // deleted; a missing path is a no-op.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Finds the first package attribute inside the <manifest> start tag, across line breaks thanks
    // to DOTALL; returns null when there is none.
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ---- 2. committed R.java -> stable ids
  static final Pattern PKG = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
  /**
   * Matches a class header on one line; readPins also requires "static" on that line so only
   * nested type classes count.
   */
  static final Pattern CLS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
  static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
  /**
   * Captures one int constant, written in hex or decimal.
   */
  static final Pattern FIELD = Pattern.compile("static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;");

  /**
   * Maps package to R.java path in sorted order; if two R.java files declare the same package, the
   * one visited later by the walk wins.
   */
  static Map<String, Path> findCommittedR(Path javaSrc) throws IOException {
    Map<String, Path> r = new TreeMap<>();
    if (!Files.isDirectory(javaSrc)) return r;
    try (Stream<Path> s = Files.walk(javaSrc)) {
      for (Path f : s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
        Matcher m = PKG.matcher(Files.readString(f));
        if (m.find()) r.put(m.group(1), f);
      }
    }
    return r;
  }

  /**
   * One fixed id: resource type, real resource name (dots kept) and the 32-bit id.
   */
  static class Pin {
    String type, name; long id;
    Pin(String t, String n, long i) { type = t; name = n; id = i; }
    public String toString() { return String.format("%s/%s = 0x%08x", type, name, id); }
  }

  /** The ids of the committed R.java files, with the real resource names (R has '_' for '.'). */
  static List<Pin> readPins(Map<String, Path> committedR, List<Path> resDirs) throws IOException {
    // want collects type -> R field -> id from all committed files; byId maps each id back to its
    // type/field to catch one id claimed twice.
    Map<String, Map<String, Long>> want = new TreeMap<>();
    Map<Long, String> byId = new HashMap<>();
    List<String> errors = new ArrayList<>();
    for (Path f : committedR.values()) {
      String type = null;
      for (String line : Files.readAllLines(f)) {
        Matcher c = CLS.matcher(line);
        // A line like "public static final class string {" starts a type section; the outer "class
        // R {" has no "static", so fields before the first nested class are ignored.
        if (c.find() && line.contains("static")) { type = c.group(1); continue; }
        // styleable ints are attribute indices, not resource ids, so they are never pinned.
        if (type == null || type.equals("styleable")) continue;
        Matcher m = FIELD.matcher(line);
        if (!m.find()) continue;
        String v = m.group(2);
        long id = v.startsWith("0x") || v.startsWith("0X") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
        String key = type + "/" + m.group(1);
        Long old = want.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), id);
        // The same field given different ids in two committed files is an error; the same id
        // repeated is accepted.
        if (old != null && old != id) errors.add(key + " has ids 0x" + Long.toHexString(old) + " and 0x" + Long.toHexString(id) + " (" + f + ")");
        String prev = byId.put(id, key);
        if (prev != null && !prev.equals(key)) errors.add("0x" + Long.toHexString(id) + " is both " + prev + " and " + key);
      }
    }
    Map<Long, String> typeIds = new TreeMap<>();
    for (var e : want.entrySet()) for (long id : e.getValue().values()) {
      // Bits 16-23 are the type byte, e.g. 0x7f0b0001 gives 0x0b; every id of one type must share
      // a byte no other type uses.
      String prev = typeIds.put((id >> 16) & 0xff, e.getKey());
      if (prev != null && !prev.equals(e.getKey())) errors.add("type id 0x" + Long.toHexString((id >> 16) & 0xff) + " used by " + prev + " and " + e.getKey());
    }
    Map<String, Map<String, String>> defined = new HashMap<>();
    for (Path d : resDirs)
      definedResources(d).forEach((t, m) -> m.forEach((k, v) -> defined.computeIfAbsent(t, x -> new HashMap<>()).putIfAbsent(k, v)));
    List<Pin> pins = new ArrayList<>();
    int undefined = 0;
    for (var e : want.entrySet()) {
      Map<String, String> names = defined.getOrDefault(e.getKey(), Map.of());
      for (var f : e.getValue().entrySet()) {
        // Maps the R field back to its resource name, e.g. field Theme_App to "Theme.App", which
        // is what stable ids must use.
        String real = names.get(f.getKey());
        if (real == null) undefined++;
        else pins.add(new Pin(e.getKey(), real, f.getValue()));
      }
    }
    // a committed id whose resource no res/ defines yet (its module's screens are not in the build) is not pinned
    if (undefined > 0) System.out.println("[AndroidRes] " + undefined + " committed R ids have no resource yet");
    // All collected problems are printed before exiting, so one run reports every conflict.
    if (!errors.isEmpty()) { errors.forEach(x -> System.err.println("[AndroidRes] " + x)); die(errors.size() + " problem(s) with the committed R.java ids"); }
    return pins;
  }

  static void run(List<String> cmd, Path out) throws IOException, InterruptedException {
    // The command is logged before it runs, so a failing command is already in the file the error
    // message points to.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    // inheritIO sends aapt2's own messages straight into the build log.
    Process pr = new ProcessBuilder(cmd).inheritIO().start();
    if (pr.waitFor() != 0) die(cmd.get(0) + " failed; commands in " + out.resolve("aapt-command.txt"));
  }

  /**
   * Groups: element name, attributes before name, the name value, attributes after it; both
   * attribute groups are later searched for type on <item>.
   */
  static final Pattern VALUE_EL = Pattern.compile("<(string|color|dimen|bool|integer|style|attr|item|plurals|string-array|integer-array|array|drawable|fraction)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
  static final Pattern TYPE_ATTR = Pattern.compile("\\btype=\"([^\"]+)\"");

  /** type -> (R field name -> resource name) for everything defined in res/. */
  static Map<String, Map<String, String>> definedResources(Path res) throws IOException {
    Map<String, Map<String, String>> r = new HashMap<>();
    if (!Files.isDirectory(res)) return r;
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String dir = f.getParent().getFileName().toString();
        // The resource type is the directory name up to its first qualifier, e.g. drawable-hdpi
        // gives drawable and values-v21 gives values.
        String type = dir.split("-")[0];
        String file = f.getFileName().toString();
        // Only XML files are read; images get empty text, so they define only their file-based
        // name and no ids.
        String text = file.endsWith(".xml") ? Files.readString(f, StandardCharsets.UTF_8) : "";
        if (type.equals("values")) {
          Matcher m = VALUE_EL.matcher(text);
          while (m.find()) {
            String t = m.group(1), name = m.group(3);
            // Names prefixed android: refer to framework resources and are not defined here.
            if (name.startsWith("android:")) continue;
            // An <item> counts only when it has a type attribute, e.g. <item type="id" name="x"/>
            // defines id/x.
            if (t.equals("item")) { Matcher ta = TYPE_ATTR.matcher(m.group(2) + m.group(4)); if (!ta.find()) continue; t = ta.group(1); }
            // string-array and integer-array both map to the R type array.
            if (t.endsWith("-array")) t = "array";
            r.computeIfAbsent(t, k -> new HashMap<>()).put(name.replace('.', '_'), name);
          }
        } else {
          // Drops the extension and a nine-patch ".9", e.g. button.9.png gives button.
          String name = file.replaceFirst("(\\.9)?\\.[^.]+$", "");
          r.computeIfAbsent(type, k -> new HashMap<>()).put(name.replace('.', '_'), name);
        }
        // Both @id/ and @+id/ references match, but only @+id/ ones define an id.
        Matcher m = ID_REF.matcher(text);
        while (m.find()) if (m.group(0).startsWith("@+")) r.computeIfAbsent("id", k -> new HashMap<>()).put(m.group(1).replace('.', '_'), m.group(1));
      }
    }
    return r;
  }

  // ---- 5. library R classes
  /** "type name" -> value part ("0x7f040001" or "{ 0x7f.., .. }" or "3") */
  static Map<String, String> readRtxt(Path f) throws IOException {
    // A line "int string app_name 0x7f0b0001" becomes key "string app_name" and value "int
    // 0x7f0b0001"; the 4-part split keeps "{ 0x.., 0x.. }" whole for int[] lines, lines with fewer
    // tokens are skipped, and a repeated key keeps its last value.
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(f)) {
      String[] p = line.trim().split("\\s+", 4);
      if (p.length < 4) continue;
      m.put(p[1] + " " + p[2], p[0] + " " + p[3]);
    }
    return m;
  }

  /**
   * Writes R for one library package: symbol names come from the library's R.txt, values from the
   * app's R.txt, so the ids match the resources APK.
   */
  static void writeLibraryR(String pkg, Set<String> symbols, Map<String, String> full, Path genJava) throws IOException {
    Map<String, StringBuilder> byType = new TreeMap<>();
    for (String sym : symbols) {
      String v = full.get(sym);
      if (v == null) continue; // declared by the library but dropped from the app (should not happen)
      String[] ts = sym.split(" ");
      String[] kv = v.split(" ", 2);
      // For int[], "{ 0x1, 0x2 }" becomes "{ 0x1, 0x2}"; the fields are written as public static
      // without final.
      String decl = kv[0].equals("int[]") ? "int[] " + ts[1] + " = " + kv[1].replace(" }", "}") : "int " + ts[1] + " = " + kv[1];
      byType.computeIfAbsent(ts[0], k -> new StringBuilder()).append("    public static ").append(decl).append(";\n");
    }
    StringBuilder b = new StringBuilder("/* generated by tools/AndroidRes.java */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    // One nested class per resource type, in sorted type order, each with a private constructor.
    for (var e : byType.entrySet())
      b.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
    Path f = genJava.resolve(pkg.replace('.', '/') + "/R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, b.append("}\n"));
  }
}
