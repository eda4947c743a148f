import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points the support-library era classes of the served libraries that the app's screens use (the calendar view, the
 * floating action button, the tab strip, the picture loader, RxBinding's support variants) at the AndroidX classes
 * that the build holds, as the Android build's jetifier does: usage: java -cp ASM Jetify.java CLASSES_DIR PACKAGE_DIR...
 */
public class Jetify {
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/media/ExifInterface", "androidx/exifinterface/media/ExifInterface"},
    };

    public static void main(String[] args) throws IOException {
        Path root = Path.of(args[0]);
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    if (name.equals(m[0]) || name.startsWith(m[0]) && (m[0].endsWith("/") || name.charAt(m[0].length()) == '$')) {
                        return m[1] + name.substring(m[0].length());
                    }
                }
                return name;
            }
        };
        for (String dir : List.of(args).subList(1, args.length)) {
            Path d = root.resolve(dir);
            if (!Files.exists(d)) continue;
            List<Path> classes;
            try (Stream<Path> s = Files.walk(d)) {
                classes = s.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                ClassWriter out = new ClassWriter(0);
                new ClassReader(in).accept(new ClassRemapper(out, remapper), 0);
                Files.write(p, out.toByteArray());
            }
        }
    }
}
