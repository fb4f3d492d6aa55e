/*
 * Entry point: parses the arguments, keeps the parser in a static field and runs the project
 * generator chosen by the "lang" value.
 */
package me.obvolix.generator;

class Generator {

    public static ArgParser parser;

    public static void main(String[] args) {
        parser = new ArgParser(args);
        renderTemplates(parser);
    }

    public static void renderTemplates(ArgParser parser){
        String template = parser.getVal("lang");
        switch (template){
            case "Java":
            case "java":
                Generators.JAVA.generate(parser);
                break;
            case "P5":
            case "p5":
            case "p5js":
                Generators.P5.generate(parser);
                break;
            // A value such as "JAVA" matches no case, so nothing is generated.
            default:
                break;
        }
    }
}
