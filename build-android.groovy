// Android build step, run by gmavenplus-plugin in phase generate-sources (see pom.xml). It:
// 1. unpacks every resolved AAR into target/aar/<group>-<artifact>-<version>/ and points the Maven
//    artifact at its classes.jar as a 'jar', so kotlinc, javac and surefire put it on the class path
//    (this covers test-scope AARs too, such as androidx.test:monitor that Robolectric brings);
// 2. runs Debian's aapt over the app's res and every non-test AAR's res: R.java for the app package,
//    the binary resource table target/resources.ap_ for Robolectric, and an R class per library package;
// 3. generates kotlinx.android.synthetic.* extension properties from the app's layouts;
// 4. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes;
// 5. links every source file under the roots of android.sources, but those that the list in
//    android.excludes names, into one source root, read by kotlinc and javac alike.
import groovy.xml.XmlNodePrinter
import groovy.xml.XmlParser
import groovy.xml.XmlSlurper
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.plugin.MojoExecutionException
import java.util.zip.ZipFile

def prop = { String name -> session.userProperties.getProperty(name) ?: project.properties.getProperty(name) }  // -D wins
File target = new File(project.build.directory)
File manifest = new File(prop('android.manifest'))
File appRes = new File(prop('android.res'))
File assets = new File(prop('android.assets'))
File framework = new File(prop('android.framework'))
String appPackage = prop('android.package')
File rDir = new File(target, 'generated-sources/aapt')
File synDir = new File(target, 'generated-sources/synthetic')
File resourceApk = new File(target, 'resources.ap_')

// ---- 1. AARs -------------------------------------------------------------------------------------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
List<File> libRes = []
Set<String> libPackages = new LinkedHashSet<>()
List<File> libManifests = []
for (a in project.artifacts.findAll { it.type == 'aar' && it.file.name.endsWith('.aar') }) {
    File dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                File out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator))
                    throw new MojoExecutionException("bad entry ${e.name} in ${a.file}")
                out.parentFile.mkdirs()
                out.withOutputStream { it << zip.getInputStream(e) }
            }
        }
        // aapt 1 cannot read two things that AGP's aapt2 writes into AAR values: the <id name=".."/>
        // shorthand, and format="..." on a reference to a framework attr (<attr name="android:x" format="..">).
        new File(dir, 'res').listFiles()?.findAll { it.name.startsWith('values') }?.each { valuesDir ->
            valuesDir.eachFileMatch(~/.*\.xml/) { xml ->
                String text = xml.getText('UTF-8')
                String fixed = text
                    .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<attr\b[^>]*\bname="android:[^"]*"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
                if (fixed != text) xml.setText(fixed, 'UTF-8')
            }
        }
        stamp.text = ''
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    if (a.scope != 'test') {
        File res = new File(dir, 'res')
        if (res.directory && res.list().length > 0) libRes << res
        libPackages << new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        libManifests << new File(dir, 'AndroidManifest.xml')
    }
}

// ---- merged manifest: the app's, plus the libraries' permissions and components (a minimal stand-in
// for AGP's manifest merger: no tools:node rules, ${applicationId} is the app package) -------------------
def parse = { File f -> new XmlParser(false, false).parse(f) }          // keeps 'android:name' as the key
def appXml = parse(manifest)
def application = appXml.application[0]
Set<String> seen = (appXml.'uses-permission' + application.children()).collect { it.attribute('android:name') } as Set
libManifests.each { File m ->
    def lib = parse(m)
    String pkg = lib.attribute('package')
    def copy = { Node n, Node parent ->
        String name = n.attribute('android:name')
        if (name?.startsWith('.')) n.attributes()['android:name'] = pkg + name
        if (!seen.add(n.attribute('android:name'))) return
        n.depthFirst().each { Node d -> d.attributes().keySet().removeIf { it.toString().startsWith('tools:') } }
        parent.append(n)
    }
    lib.'uses-permission'.each { copy(it, appXml) }
    lib.application[0]?.children()?.findAll { it.name() in ['activity', 'activity-alias', 'service', 'receiver', 'provider', 'meta-data'] }?.each { copy(it, application) }
}
File mergedManifest = new File(target, 'AndroidManifest.xml')
StringWriter merged = new StringWriter()
new XmlNodePrinter(new PrintWriter(merged)).print(appXml)
mergedManifest.text = merged.toString().replace('${applicationId}', appPackage)

// ---- 2. aapt ---------------------------------------------------------------------------------------
if (!framework.file) throw new MojoExecutionException("${framework} missing: apt-get install aapt android-framework-res (see .ci/run)")
rDir.deleteDir()
rDir.mkdirs()
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
                    '-M', mergedManifest.path, '-I', framework.path, '-J', rDir.path, '-F', resourceApk.path,
                    '-S', appRes.path]                  // first -S wins: app, then libraries
libRes.each { cmd += ['-S', it.path] }
if (assets.directory) cmd += ['-A', assets.path]
log.info("aapt: app res + ${libRes.size()} library res dirs")
log.debug(cmd.join(' '))
Process p
try { p = new ProcessBuilder(cmd).redirectErrorStream(true).start() }
catch (IOException e) { throw new MojoExecutionException("cannot run aapt: apt-get install aapt android-framework-res (see .ci/run)", e) }
String out = p.inputStream.text
if (p.waitFor() != 0) throw new MojoExecutionException("aapt failed:\n${cmd.join(' ')}\n${out}")

// R class for each library package (androidx.appcompat.R, com.airbnb.lottie.R, ...), which the AARs'
// compiled code reads at run time. aapt --extra-packages would write a full copy of the app's R.java
// for each of them (39 copies, 57 MB here); instead the app R's inner classes are made non-final and
// each library R.<type> extends them: javac, kotlinc and the JVM resolve a field through the superclass.
libPackages.addAll(prop('android.extraPackages').split(','))
libPackages.remove(appPackage)
File appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
appR.text = appR.text.replace('public static final class ', 'public static class ')
List<String> types = (appR.text =~ /public static class (\w+) \{/).collect { it[1] }
libPackages.each { pkg ->
    File r = new File(rDir, pkg.replace('.', '/') + '/R.java')
    r.parentFile.mkdirs()
    r.text = "package ${pkg};\n\npublic final class R {\n    private R() {}\n" +
             types.collect { "    public static final class ${it} extends ${appPackage}.R.${it} {}\n" }.join('') + '}\n'
}
log.info("R: ${appPackage} + ${libPackages.size()} library packages")
project.addCompileSourceRoot(rDir.path)

// ---- 3. kotlinx.android.synthetic shim -------------------------------------------------------------
// Stand-in for the removed kotlin-android-extensions plugin: per layout, extension properties in package
// kotlinx.android.synthetic.main.<layout> (Activity, Dialog, androidx Fragment receivers) and
// kotlinx.android.synthetic.main.<layout>.view (View receiver), so `import ...main.<layout>.*` compiles.
synDir.deleteDir()
Map<String, Map<String, String>> layouts = [:].withDefault { [:] }          // layout -> id -> view class
appRes.listFiles()?.findAll { it.name ==~ /layout(-.*)?/ }?.each { dir ->
    dir.listFiles()?.findAll { it.name.endsWith('.xml') }?.each { xml ->
        Map<String, String> ids = layouts[xml.name - '.xml']
        new XmlSlurper(false, true).parse(xml).depthFirst().each { node ->
            String id = node.attributes()['{http://schemas.android.com/apk/res/android}id']
            if (!(id?.startsWith('@+id/') || id?.startsWith('@id/'))) return
            String tag = node.name() == 'view' ? node.attributes()['class'] : node.name()
            if (tag in ['fragment', 'merge', 'requestFocus', 'tag']) return
            String type = tag == 'include' ? 'android.view.View'
                        : tag.contains('.') ? tag
                        : tag in ['View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'] ? "android.view.${tag}"
                        : tag == 'WebView' ? 'android.webkit.WebView' : "android.widget.${tag}"
            String name = id.substring(id.indexOf('/') + 1)
            ids[name] = (ids[name] in [null, type]) ? type : 'android.view.View'   // differs between configs
        }
    }
}
boolean hasFragment = project.artifacts.any { it.groupId == 'androidx.fragment' && it.artifactId == 'fragment' }
layouts.each { layout, ids ->
    def props = { String receiver, String find ->
        ids.collect { id, type -> "val ${receiver}.`${id}`: ${type} get() = ${find}<${type}>(${appPackage}.R.id.${id})!!\n" }.join('')
    }
    def write = { String pkg, String body ->
        File f = new File(synDir, pkg.replace('.', '/') + "/${layout}.kt")
        f.parentFile.mkdirs()
        f.text = "@file:Suppress(\"unused\")\npackage ${pkg}\n\n" + body
    }
    write("kotlinx.android.synthetic.main.${layout}",
          props('android.app.Activity', 'findViewById') + props('android.app.Dialog', 'findViewById') +
          (hasFragment ? props('androidx.fragment.app.Fragment', 'requireView().findViewById') : ''))
    write("kotlinx.android.synthetic.main.${layout}.view", props('android.view.View', 'findViewById'))
}
project.addCompileSourceRoot(synDir.path)

// ---- 4. Robolectric: binary resources --------------------------------------------------------------
File cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${mergedManifest.path}
android_merged_assets=${assets.path}
android_resource_apk=${resourceApk.path}
android_custom_package=${appPackage}
"""

// ---- 5. sources: the roots, less the files (or folders, ending in '/') named in the exclusion list ----
File srcDir = new File(target, 'generated-sources/included')
srcDir.deleteDir()
List<String> excluded = new File(prop('android.excludes')).readLines()*.trim().findAll { it && !it.startsWith('#') }
Set<String> listed = excluded.findAll { !it.endsWith('/') } as Set
List<String> folders = excluded.findAll { it.endsWith('/') }
java.nio.file.Path base = project.basedir.toPath()
prop('android.sources').split(',').each { String root ->
    java.nio.file.Path rootPath = base.resolve(root)
    rootPath.toFile().eachFileRecurse(groovy.io.FileType.FILES) { File f ->
        String rel = base.relativize(f.toPath()).toString()
        if (!(rel.endsWith('.java') || rel.endsWith('.kt')) || rel in listed || folders.any { rel.startsWith(it) }) return
        File link = new File(srcDir, rootPath.relativize(f.toPath()).toString())
        if (link.exists()) throw new MojoExecutionException("${rel}: another root has the same file")
        link.parentFile.mkdirs()
        java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath())
    }
}
project.compileSourceRoots.removeIf { !it.startsWith(target.path) }
project.addCompileSourceRoot(srcDir.path)
