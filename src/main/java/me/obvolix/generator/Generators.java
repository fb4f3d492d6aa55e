/*
 * Holds two project generators as lambdas that share the IGenerator signature, each reading its
 * settings from the parsed arguments. The Java one renders build and main-class templates, lets
 * Gradle set up the folder and then writes its own files into it. The p5 one asks the release API
 * for the latest tag, downloads that tag's library files, copies a sketch and renders index.html.
 * Errors are printed, not thrown.
 */
package me.obvolix.generator;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.stream.Collectors;

import org.jtwig.JtwigModel;
import org.jtwig.JtwigTemplate;

public class Generators {
    public static IGenerator JAVA = (parser) -> {
        JtwigTemplate build_gradle = JtwigTemplate.classpathTemplate("templates/java/build.gradle.twig");
        JtwigTemplate main_java = JtwigTemplate.classpathTemplate("templates/java/main.java.twig");
        JtwigModel model = JtwigModel.newModel()
                .with("mainpackage",
                        parser.getVal("package"))
                .with("mainclass",
                        parser.getVal("class")
                );
        String r_build_gradle = build_gradle.render(model);
        String r_main_java = main_java.render(model);

        File projectDir = new File(parser.getVal("path"));
        if(!projectDir.exists()){
            projectDir.mkdirs();
        }

        // The dot is escaped because replaceAll takes a regex. Package "com.example.app" with
        // class "Main" gives "src/main/java/com/example/app/Main.java".
        String mainClassPath = "src/main/java/" + parser.getVal("package").replaceAll("\\.", "/") + "/" + parser.getVal("class")+ ".java";
        File mainClassFile = new File(projectDir,  mainClassPath);
        // Only the parent folders are made here; the file itself is created when the writer opens
        // it below.
        if(!mainClassFile.exists()){
            mainClassFile.getParentFile().mkdirs();
        }
        File buildGradleFile = new File(projectDir, "build.gradle");
        // Runs the external gradle command found on the PATH. waitFor blocks until it exits, and a
        // failure to start is only printed.
        ProcessBuilder pb = new ProcessBuilder("gradle","init","--type", "java-application");

        try {
            pb.directory(projectDir);
            Process process = pb.start();
            process.waitFor();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Writing comes after gradle init, so the rendered build.gradle and main class replace any
        // files of the same name that the init produced.
        try (
                BufferedWriter classWriter = new BufferedWriter(new FileWriter(mainClassFile));
                BufferedWriter buildWriter = new BufferedWriter(new FileWriter(buildGradleFile))
        ) {
            classWriter.write(r_main_java);
            buildWriter.write(r_build_gradle);
        }catch (Exception e){
            e.printStackTrace();
        }
    };

    public static IGenerator P5 = (parser) -> {
        // Both endpoints can be redirected with the p5.api and p5.download system properties.
        final String GITHUB_API_P5_URL = System.getProperty("p5.api", "https://api.github.com/repos/processing/p5.js/releases/latest");
        // parseBoolean is true only for "true" in any case, so "--dom yes" leaves the DOM library
        // out.
        boolean withDom = Boolean.parseBoolean(parser.getOr("dom", "false"));
        boolean withSound = Boolean.parseBoolean(parser.getOr("sound", "false"));
        try{
            URL github = new URL(GITHUB_API_P5_URL);
            HttpURLConnection con = (HttpURLConnection) github.openConnection();
            con.setRequestMethod("GET");
            StringBuffer sb = new StringBuffer();
            try(BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))){
                // The response lines are joined with no separators before Gson parses them.
                in.lines().forEachOrdered(sb::append);
            }
            String json = sb.toString();
            Gson gson = new Gson();
            P5Response p5data = gson.fromJson(json, P5Response.class);
            String tag = p5data.tag_name;
            String baseDownloadUrl = System.getProperty("p5.download", "https://github.com/processing/p5.js/releases/download/") + tag +"/";
            // This generator reads its target folder from "dir", not from "path" as the Java one
            // does.
            File projectDir = new File(parser.getVal("dir"));
            if(!projectDir.exists()){
                projectDir.mkdirs();
            }
            File libFolder = new File(projectDir, "libraries");
            if(!libFolder.exists()){
                libFolder.mkdirs();
            }

            File sketchFile = new File(projectDir, "sketch.js");

            InputStream sketchTemplateStream = Generators.class.getResourceAsStream("/templates/p5/sketch.js");
            // The sketch copy has its own catch, so a failure here is printed and the downloads
            // still run.
            try(BufferedWriter w = new BufferedWriter(new FileWriter(sketchFile))){
                try(BufferedReader r = new BufferedReader(new InputStreamReader(sketchTemplateStream))){
                    String s = r.lines().collect(Collectors.joining("\n"));
                    w.write(s);
                }
            }catch (Exception ie){
                ie.printStackTrace();
            }

            URL p5URL = new URL(baseDownloadUrl + "p5.min.js");
            con = (HttpURLConnection) p5URL.openConnection();
            con.setRequestMethod("GET");
            File p5File = new File(libFolder, "p5.min.js");
            try(BufferedWriter p5w = new BufferedWriter(new FileWriter(p5File))){
                try( BufferedReader p5r = new BufferedReader(new InputStreamReader(con.getInputStream()))){
                    // Lines are joined again with "\n", so the saved file has no final line break
                    // and any CRLF endings become LF.
                    String s = p5r.lines().collect(Collectors.joining("\n"));
                    p5w.write(s);
                }
            }

            if(withDom) {
                URL domURL = new URL(baseDownloadUrl + "p5.dom.min.js");
                con = (HttpURLConnection) domURL.openConnection();
                con.setRequestMethod("GET");
                File domFile = new File(libFolder, "p5.dom.min.js");
                try(BufferedWriter domw = new BufferedWriter(new FileWriter(domFile))){
                    try(BufferedReader domr = new BufferedReader(new InputStreamReader(con.getInputStream()))){
                        String s = domr.lines().collect(Collectors.joining("\n"));
                        domw.write(s);
                    }
                }
            }
            if (withSound) {
                URL soundURL = new URL(baseDownloadUrl + "p5.sound.min.js");
                con = (HttpURLConnection) soundURL.openConnection();
                con.setRequestMethod("GET");
                File soundFile = new File(libFolder, "p5.sound.min.js");
                try (BufferedWriter soundw = new BufferedWriter(new FileWriter(soundFile))) {
                    try (BufferedReader soundr = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        String s = soundr.lines().collect(Collectors.joining("\n"));
                        soundw.write(s);
                    }
                }
            }

            File indexFile = new File(projectDir, "index.html");
            JtwigTemplate index_html = JtwigTemplate.classpathTemplate("templates/p5/index.html.twig");
            // The dom and sound flags passed to the template match the files that were downloaded,
            // and the project title defaults to "p5 project".
            JtwigModel model = new JtwigModel()
                    .with("project", parser.getOr("project", "p5 project"))
                    .with("dom", withDom)
                    .with("sound", withSound);
            index_html.render(model, new FileOutputStream(indexFile));

        }catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Single-method contract shared by JAVA and P5, which lets both be written as lambdas that
     * take the parser.
     */
    @FunctionalInterface
    public interface IGenerator{
        void generate(ArgParser parser);
    }
}
