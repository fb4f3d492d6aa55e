/*
 * Parses the command-line arguments once, when the parser is built, into a map that later lookups
 * read. Leading dashes are stripped from each argument, and its value follows an '=' or comes from
 * the next argument.
 */
package me.obvolix.generator;

import java.util.HashMap;

public class ArgParser {
    private class Arg {
        protected String key;
        protected String val;

        public Arg(String key, String val){
            this.key = key;
            this.val = val;
        }

        public String getKey(){
            return key;
        }

        public String getVal(){
            return val;
        }
    }

    private static final String REG_EQ = ".*=.*";

    private HashMap<String, Arg> args = new HashMap<>();
    private String[] unparsed;

    public ArgParser(String[] args){
        unparsed = args;
        parse();
    }

    private void parse(){
        for(int i = 0; i < unparsed.length; i++){
            String arg = unparsed[i];
            while (arg.startsWith("-")){
                arg = arg.substring(1);
            }
            // For example, "--lang=java" becomes key "lang" with value "java". With "-lang java",
            // i moves forward to take "java" as the value, so that entry is never read as a key.
            if(arg.matches(REG_EQ)){
                String split[] = arg.split("=");
                // If a key is repeated, the last value wins, because put replaces the earlier
                // entry.
                args.put(split[0], new Arg(split[0], split[1]));
            }else{
                args.put(arg, new Arg(arg, unparsed[++i]));
            }
        }
    }

    public String getVal(String key){
        return args.get(key).getVal();
    }

    public String getOr(String key, String def){
        String val;
        try{
            // A missing key makes get return null, and the NullPointerException that follows
            // selects the default.
            val = args.get(key).getVal();
        }catch (NullPointerException npe){
            System.out.println("No parameter with name \"" + key + "\". Returning default value");
            val = def;
        }
        return val;
    }
}
