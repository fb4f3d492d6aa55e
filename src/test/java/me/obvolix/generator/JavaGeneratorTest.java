/*
 * Runs the generator end to end for Java into a temporary folder and checks the Gradle project it
 * writes: a settings file, a build file naming the fully qualified main class, and a main source
 * file placed by its package.
 */
package me.obvolix.generator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

public class JavaGeneratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesGradleApplicationWithMainClass() throws Exception {
        File dir = tmp.newFolder("demo");
        Generator.main(new String[]{"--lang", "java", "--package", "com.example.demo", "--class", "Hello", "--path", dir.getPath()});

        assertTrue(new File(dir, "settings.gradle").isFile());
        String build = new String(Files.readAllBytes(new File(dir, "build.gradle").toPath()));
        assertTrue(build.contains("mainClassName = 'com.example.demo.Hello'"));
        // The package com.example.demo becomes the folder path com/example/demo under
        // src/main/java, and the class name becomes the file name.
        String main = new String(Files.readAllBytes(new File(dir, "src/main/java/com/example/demo/Hello.java").toPath()));
        assertTrue(main.contains("package com.example.demo;"));
        assertTrue(main.contains("public class Hello"));
    }
}
