// Prepares the Android side of the build, before the compilers run:
// 1. unpacks every AAR dependency and puts its classes.jar (and libs/*.jar) on the class path;
// 2. compiles src/main/res with Debian's aapt: the R classes of every R package the code imports, and
//    target/resources.ap_, which Robolectric loads (com/android/tools/test_config.properties);
// 3. copies the sources that are built, all of src/main/java but the files in build/stays-out.txt,
//    to target/src-main, and compiles them with stubs/ and the R classes.
import org.apache.maven.model.Dependency

def base = project.basedir
def target = new File(project.build.directory)
def ownPackages = ['base', 'main', 'live', 'news', 'setting', 'add', 'mine', 'media', 'account', 'splash', 'web', 'res']
        .collect { "com.belsato.cloudbirds.$it" } + ['com.yd.saas.hw', 'com.yd.saas.tt']

def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        ant.unzip(src: a.file, dest: dir)
        // Debian's aapt (v1) knows neither <id name=".."/>, nor a format given to a framework attr, nor an attr
        // listed twice in one declare-styleable
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
            if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
            f.text = f.text.replaceAll(/<id name=/, '<item type="id" name=')
                    .replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
                    .replaceAll(/(?s)<declare-styleable.*?<\/declare-styleable>/) { block ->
                        def seen = [] as Set
                        block.readLines().findAll { line ->
                            def m = line =~ /<attr name="([^"]+)"/
                            !m.find() || seen.add(m.group(1))
                        }.join('\n')
                    }
        }
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.eachWithIndex { jar, i ->
        project.dependencies << new Dependency(groupId: "aar.${a.groupId}", artifactId: "${a.artifactId}${i ? '-' + i : ''}",
                version: a.version, scope: 'system', systemPath: jar.path)
    }
    def res = new File(dir, 'res')
    if (res.list()) resDirs << res
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) packages << (manifest.text =~ /package="([^"]+)"/)[0][1]
}
// the class path changed: Maven resolves it again before the compilers run
project.resolvedArtifacts = null
project.dependencyArtifacts = null

def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path, '-S', new File(base, 'src/main/res').path] +
        resDirs.collectMany { ['-S', it.path] } +
        ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rDir.path, '-F', apk.path,
         '--extra-packages', (ownPackages + packages).unique().join(':')]
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$out")

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_resource_apk=${apk.path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_custom_package=com.belsato.cloudbirds
"""

def out_ = new File(target, 'src-main')
ant.delete(dir: out_, quiet: true)
def left = new File(base, 'build/stays-out.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
        .collect { it.split(/\s+/)[0] }
ant.copy(todir: out_) {
    fileset(dir: new File(base, 'src/main/java')) { left.each { exclude(name: it - 'src/main/java/') } }
}
project.compileSourceRoots.clear()
[out_, new File(base, 'stubs'), rDir].each { if (it.exists()) project.addCompileSourceRoot(it.path) }
