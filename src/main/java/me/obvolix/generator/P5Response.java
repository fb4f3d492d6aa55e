/*
 * Plain data classes that Gson fills from the release JSON. The public field names match the JSON
 * keys, so for example tag_name receives "tag_name". Keys with no matching field are ignored, and
 * fields missing from the JSON keep null, zero or false. Assets and their uploaders nest as Asset
 * and Author.
 */
package me.obvolix.generator;

import java.net.MalformedURLException;
import java.net.URL;

class P5Response {

    public String url;
    public String assets_url;
    public String upload_url;
    public String html_url;
    public String node_id;
    /**
     * This is the only field the p5 generator reads; it names the release folder that files are
     * downloaded from.
     */
    public String tag_name;
    public String target_commitish;
    public String name;
    public String created_at;
    public String published_at;
    public String tarball_url;
    public String zipball_url;
    public String body;


    public int id;
    public boolean draft;
    public boolean prerelease;
    public Asset[] assets;

    public static class Author{
        public String login;
        public String node_id;
        public String avatar_url;
        public String gravatar_url;
        public String url;
        public String html_url;
        public String followers_url;
        public String following_url;
        public String starred_url;
        public String subscriptions_url;
        public String organizations_url;
        public String repos_url;
        public String events_url;
        public String received_events_url;
        public String type;

        public int id;
        public boolean site_admin;
    }

    /**
     * Each element of the assets array becomes one Asset, with its uploader filled in as an
     * Author.
     */
    public static class Asset{
        public String url;
        public String node_id;
        public String name;
        public String label;
        public String content_type;
        public String state;
        public String created_at;
        public String uploaded_at;
        public String browser_download_url;

        public int id;
        public int size;
        public int download_count;
        public Author uploader;
    }

    public static class SimpleAsset{
        URL url;
        String name;

        public SimpleAsset(Asset a){
            try {
                url = new URL("");
                name = a.name;
            }catch (MalformedURLException mue){
                mue.printStackTrace();
            }
        }

    }
}
