// Build step: copies the sources that the build compiles into target/build-src, leaving out the
// files named in excluded-sources.txt (one line each: "path: why"; '#' starts a comment line), and
// empties target/classes and target/test-classes so that nothing of an earlier build lingers.
// Runs as a single-file Java program (java tools/Sources.java ...) from exec-maven-plugin.
// args: baseDir targetDir listFile sourceDir...
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class Sources {
  public static void main(String[] a) throws IOException {
    Path base = Path.of(a[0]).toAbsolutePath(), out = Path.of(a[1]).resolve("build-src");
    Set<String> excluded = new HashSet<>();
    for (String line : Files.readAllLines(Path.of(a[2]))) {
      line = line.strip();
      if (line.isEmpty() || line.startsWith("#")) continue;
      int colon = line.indexOf(": ");
      excluded.add(colon < 0 ? line : line.substring(0, colon));
    }
    // classes of files now left out must not linger from an earlier build: compile from clean
    for (Path dir : List.of(out, Path.of(a[1]).resolve("classes"), Path.of(a[1]).resolve("test-classes")))
      if (Files.exists(dir)) try (Stream<Path> s = Files.walk(dir)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    int copied = 0, left = 0;
    for (int i = 3; i < a.length; i++) {
      Path dir = base.resolve(a[i]);
      if (!Files.isDirectory(dir)) continue;
      try (Stream<Path> s = Files.walk(dir)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          String rel = base.relativize(f).toString().replace('\\', '/');
          if (excluded.contains(rel)) { left++; continue; }
          Path dest = out.resolve(dir.relativize(f).toString());
          Files.createDirectories(dest.getParent());
          Files.copy(f, dest);
          copied++;
        }
      }
    }
    System.out.println("[Sources] " + copied + " files to compile, " + left + " left out (excluded-sources.txt)");
  }
}
