/*
 * Static helpers for the file system: temporary files and folders, creation and recursive
 * deletion, recursive search, extension and path helpers, copying and line counting. Every find
 * and findFiles overload fills in defaults and delegates to the five-argument find. That method
 * walks the tree depth first into one shared result collection. The defaults are a fresh
 * LinkedList, AlwaysContinue.getInstance() for the stop check and an empty HashSet of ignored
 * files. String patterns become regular-expression predicates through newNameMatchPredicate, and
 * the findFiles variants combine the given predicate with isFilePredicate through join.
 */
package gsd.utils.io;

import gsd.utils.predicate.AlwaysContinue;
import gsd.utils.predicate.Continue;
import gsd.utils.predicate.Predicate;
import gsd.utils.string.Separator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 *
 * File system helper routines
 */
public class FileUtils {

    /**
     * Shared predicate that holds for regular files; directories and missing paths fail it.
     */
    private static Predicate<File> isFilePredicate = new Predicate<File>(){

        @Override
        public boolean holds(File f) {
            return f.isFile();
        }
    };

    public static File createTempDir (String prefix) throws IOException
    {
        return createTempDir(prefix,"");
    }

    public static File createTempDir (String prefix, String suffix) throws IOException
    {

        // createTempFile reserves a unique name in the temp directory by creating an empty file.
        // Deleting that file and making a directory under the same name turns the name into a
        // folder.
        File tmp = File.createTempFile(prefix,suffix);
        tmp.delete();
        tmp.mkdir();

        return tmp;
    }


    public static File createFolderInSystemTemp(String folderName) throws IOException
    {

        // The folder goes directly under the directory named by java.io.tmpdir, joined with
        // Separator.DIR_PATH. mkdir leaves an existing folder alone, so repeated calls return the
        // same path.
        File tmp = new File(System.getProperty("java.io.tmpdir") + Separator.DIR_PATH + folderName);
        tmp.mkdir();

        return tmp;
    }

    public static File createFileInSystemTemp(String folderName) throws IOException
    {

        // createNewFile leaves an existing file as it is.
        File tmp = new File(System.getProperty("java.io.tmpdir") + Separator.DIR_PATH + folderName);
        tmp.createNewFile();

        return tmp;
    }


    public static File createNewFile(String file) throws IOException
    {

        // split treats File.separator as a regular expression. Every component but the last is
        // taken as a directory: for a/b/c.txt the loop builds a and b, each followed by
        // Separator.DIR_PATH, and mkdirs creates that chain before the file itself is made.
        String[] dirs = file.split(File.separator);

        if (dirs.length > 0) {

            String fDirName = "";

            for (int i = 0; i < dirs.length - 1; i++)
                fDirName += dirs[i] + Separator.DIR_PATH;

            File fDir = new File(fDirName);

            fDir.mkdirs();
        }

        File f = new File(file);
        // An existing file is left as it is, because createNewFile creates only when the path is
        // free.
        f.createNewFile();

        return f;
    }

    public static File[] createNewFiles(String... files) throws IOException
    {

        // Results keep the order of the arguments. An IOException on any file ends the loop, and
        // files created before it stay on disk.
        File[] ffiles = new File[files.length];

        int i = 0;


        for (String file : files) {
            ffiles[i++] = createNewFile(file);
        }

        return ffiles;

    }


    public static void deleteFile(String file) throws IOException{
        deleteFile(new File(file));
    }

    public static void deleteFile(File file) throws IOException {
        // Children are deleted first so that a directory is empty by the time its own delete runs.
        // The recursion follows subdirectories to any depth.
        if (file.isDirectory()){
            for(File child : file.listFiles()){
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFiles(String... files) throws IOException {

        for(String file : files){
            deleteFile(new File(file));
        }
    }

    public static void deleteFiles(File[] files) throws IOException {

        for(File f : files){
            deleteFile(f);
        }
    }

    private static Predicate<File> newNameMatchPredicate(final String pattern) {

        return new Predicate<File>() {


            @Override
            public boolean holds(File f) {
                return f.isFile() && f.getName().matches(pattern);
            }
        };

    }


    // Find

    public static Collection<File> findFiles(String root, String pattern) {
        return find(new File(root),isFilePredicate.join(newNameMatchPredicate(pattern)), new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }
    public static Collection<File> findFiles(String root, String pattern, Set<File> ignore) {
        return find(new File(root),isFilePredicate.join(newNameMatchPredicate(pattern)), new LinkedList<File>(),AlwaysContinue.getInstance(),ignore);
    }

    public static Collection<File> findFiles(File root, String pattern) {
        return find(root,isFilePredicate.join(newNameMatchPredicate(pattern)), new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }

    public static Collection<File> findFiles(File root, String pattern, Set<File> ignore) {
        return find(root,isFilePredicate.join(newNameMatchPredicate(pattern)), new LinkedList<File>(),AlwaysContinue.getInstance(),ignore);
    }




    public static Collection<File> findFiles(String root, Predicate<File> p) {
        return find(new File(root),isFilePredicate.join(p), new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }
    public static Collection<File> findFiles(String root, Predicate<File> p, Set<File> ignore) {
        return find(new File(root),isFilePredicate.join(p), new LinkedList<File>(),AlwaysContinue.getInstance(),ignore);
    }

    public static Collection<File> findFiles(File root, Predicate<File> p) {
        return find(root,isFilePredicate.join(p), new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }

    public static Collection<File> findFiles(File root, Predicate<File> p, Set<File> ignore) {
        return find(root,isFilePredicate.join(p), new LinkedList<File>(),AlwaysContinue.getInstance(),ignore);
    }


    public static Collection<File> findFiles(String root, Predicate<File> p, Continue cont) {
        return find(new File(root),isFilePredicate.join(p),new LinkedList<File>(),cont, new HashSet<File>());
    }
    public static Collection<File> findFiles(String root, Predicate<File> p, Continue cont, Set<File> ignore) {
        return find(new File(root),isFilePredicate.join(p),new LinkedList<File>(),cont, ignore);
    }

    public static Collection<File> findFiles(File root, Predicate<File> p, Continue cont) {

        return find(root,isFilePredicate.join(p),new LinkedList<File>(),cont, new HashSet<File>());
    }

    public static Collection<File> findFiles(File root, Predicate<File> p, Continue cont, Set<File> ignore) {

        return find(root,isFilePredicate.join(p),new LinkedList<File>(),cont, ignore);
    }


    public static Collection<File> find(String root, Predicate<File> p) {
        return find(new File(root),p,new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }
    public static Collection<File> find(String root, Predicate<File> p,  Set<File> ignore) {
        return find(new File(root),p,new LinkedList<File>(),AlwaysContinue.getInstance(), ignore);
    }

    public static Collection<File> find(File root, Predicate<File> p) {
        return find(root,p,new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }

    public static Collection<File> find(File root, Predicate<File> p, Set<File> ignore) {
        return find(root,p,new LinkedList<File>(),AlwaysContinue.getInstance(), ignore);
    }


    public static Collection<File> find(File root, Predicate<File> p, Continue cont) {

        return find(root,p,new LinkedList<File>(),cont, new HashSet<File>());
    }

    public static Collection<File> find(File root, Predicate<File> p, Continue cont, Set<File> ignore) {

        return find(root,p,new LinkedList<File>(),cont, ignore);
    }

    public static Collection<File> find(String root, String pattern) {
        return find(new File(root),newNameMatchPredicate(pattern), new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }


    public static Collection<File> find(String root, String pattern, Set<File> ignore) {
        return find(new File(root),newNameMatchPredicate(pattern), new LinkedList<File>(),AlwaysContinue.getInstance(),ignore);
    }

    public static Collection<File> find(File root, String pattern) {
        return find(root,newNameMatchPredicate(pattern), new LinkedList<File>(),AlwaysContinue.getInstance(),new HashSet<File>());
    }

    public static Collection<File> find(File root, String pattern, Set<File> ignore) {
        return find(root,newNameMatchPredicate(pattern), new LinkedList<File>(),AlwaysContinue.getInstance(),ignore);
    }


    public static Collection<File> find(String root, String pattern, Continue cont) {
        return find(new File(root),newNameMatchPredicate(pattern),new LinkedList<File>(),cont, new HashSet<File>());
    }


    public static Collection<File> find(String root, String pattern, Continue cont, Set<File> ignore) {
        return find(new File(root),newNameMatchPredicate(pattern),new LinkedList<File>(),cont, ignore);
    }
    public static Collection<File> find(File root, String pattern, Continue cont) {

        return find(root,newNameMatchPredicate(pattern),new LinkedList<File>(),cont, new HashSet<File>());
    }

    public static Collection<File> find(File root, String pattern, Continue cont, Set<File> ignore) {

        return find(root,newNameMatchPredicate(pattern),new LinkedList<File>(),cont, ignore);
    }

    /**
     * Core of every search. Entries of root are visited in listFiles order. An entry in ignore is
     * neither tested nor entered, so ignoring a directory prunes its whole subtree. An entry that
     * satisfies p is added whether it is a file or a directory. Each directory is then searched
     * recursively into the same files collection, which is returned. cont.stop() is checked before
     * every entry at every level, so once it turns true, each pending level breaks out as it
     * resumes.
     */
    public static Collection<File> find(File root, Predicate<File> p, Collection<File> files, Continue cont, Set<File> ignore) {

        // root must be a directory: listFiles returns null for anything else, and iterating over
        // null throws NullPointerException.
        for (File file : root.listFiles()) {

            if (cont.stop()) {
                break;
            }

            if (!ignore.contains(file)) {

                if (p.holds(file)) {
                    files.add(file);
                }

                if (file.isDirectory()) {
                    find(file,p, files,cont,ignore);
                }
            }


        }

        return files;

    }


    public static String getExtension(File f) {
        return getExtension(f.getName());
    }

    public static String getExtension(String file) {


        // The last dot decides: a.tar.gz gives gz and .bashrc gives bashrc. A name without a dot,
        // or one ending in a dot, gives an empty string.
        int extPos = file.lastIndexOf(".");

        if (extPos == -1 || extPos == (file.length() - 1))
            return "";

        return file.substring(extPos + 1, file.length());

    }

    /**
     * Returns null rather than a File when nothing exists at fileName.
     */
    public static File get(String fileName) {

        File f = new File(fileName);

        if (!f.exists())
            return null;

        return f;
    }

    public static String getRelativePath(File base, File f)
    {

        String fPath = f.toPath().toString();

        // A path starting with ./ is rewritten as base's path plus the rest.
        // Path.relativize needs both paths to be absolute or both relative. For example, base /p
        // and ./x/y give x/y.
        if (fPath.startsWith("./"))
            f =new File(base.getPath() + fPath.substring(1));

        return base.toPath().relativize(f.toPath()).toString();
    }

    public static File  createTempCopy(File original) throws Exception
    {


        // The temp name starts with the original file name and ends with _backup. plus the
        // extension, so report.txt gives a name ending in _backup.txt. File.createTempFile rejects
        // a prefix shorter than three characters with IllegalArgumentException.
        String ext = FileUtils.getExtension(original);


        return copy(original, File.createTempFile(original.getName(),"_backup." + ext));

    }

    public static File copy(File src, File dest) throws Exception
    {

        // REPLACE_EXISTING is needed by createTempCopy, whose destination createTempFile has
        // already created as an empty file. Without it, Files.copy would throw
        // FileAlreadyExistsException.
        CopyOption[] opts = {StandardCopyOption.REPLACE_EXISTING};

        return Files.copy(src.toPath(), dest.toPath(), opts).toFile();
    }

    public static long countLines(File f) throws Exception
    {

        long nlines = 0L;

        // try-with-resources closes the reader even when reading fails. Each successful readLine
        // counts one line, so a final line without a line break is still counted and an empty file
        // gives 0.
        try (BufferedReader reader = new BufferedReader(new FileReader(f)))
        {
            while (reader.readLine()!=null)
                nlines++;
        }

        return nlines;

    }


    public static String getDirectoryName(String name)
    {

        File f = new File(name);

        // A path that is not an existing directory, including one that does not exist, yields its
        // parent path: /x/y/f.txt gives /x/y, and a name with no parent part gives null. A
        // directory yields the last component of its absolute path: /x/y gives y.
        if (!f.isDirectory())
            return f.getParent();
        else
        {
            String[] components = f.getAbsolutePath().split(File.separator);

            return  components[components.length - 1];

        }

    }
}
