/*
 * Checks whether a newer build of the plugin is listed, by fetching a JSON file list for the given
 * project id and treating its last entry as the latest. The name of that entry is stripped to a
 * decimal and compared with the version in the plugin description, and the result is logged. The
 * constructor runs this query at once. The getters expose the two versions afterwards, which stay
 * 0.0 if the query failed before parsing them.
 */
package dordara.cmbictrigger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.ChatColor;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Updater {

	MtpCmbICTriggerCommand plugin;
    private final int projectID;
    private static final String API_QUERY = "/servermods/files?projectIds=";
    private static final String API_HOST = "https://api.curseforge.com";
    private static final String API_NAME_VALUE = "name";
    private static final String API_RELEASE_TYPE_VALUE = "releaseType";
    private static final String API_GAME_VERSION_VALUE = "gameVersion";
    private double versionnew;
    private String link;
    private double versionold;


	/**
	 * Constructing an Updater already makes a network request and logs its result.
	 */
	public Updater(MtpCmbICTriggerCommand plugin, int projectID) {
		this.plugin = plugin;
        this.projectID = projectID;
		query();
	}

		public void query() {
	    	URL url = null;
	        // The host comes from Config.UpdateHost if that is set, else from the default
	        // constant. loadConfig adds no default for that key.
	        try { url = new URL(plugin.getConfig().getString("Config.UpdateHost", Updater.API_HOST) + Updater.API_QUERY + projectID);} 
	        catch (MalformedURLException e) {
	        	System.err.println("[CmB-ICTrigger] Error Connection Bukkit Page ("+e+")");
	        	return;
	        }
	        try {
	            URLConnection conn = url.openConnection();
	            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	            // Only the first line of the answer is read, so the whole JSON array has to arrive
	            // on a single line.
	            String response = reader.readLine();
	            reader.close();
	            JSONArray array = (JSONArray)JSONValue.parse(response);
	            if (array.size() > 0) {
	                JSONObject latest = (JSONObject)array.get(array.size()-1);
	                String versionName = (String)latest.get(Updater.API_NAME_VALUE);
	                // Letters and hyphens are removed and the rest is trimmed. For example,
	                // "CmB-ICTrigger v0.3" gives "0.3", and "v0.4 (beta)" becomes "0.4 ()", which
	                // is cut at the parenthesis to "0.4".
	                String newversion = versionName.replaceAll("[a-zA-Z]", "").replace("-", "").trim();
	                if ( newversion.contains("(")){
	                	int t = newversion.indexOf("(");
	                	versionnew = Double.parseDouble(newversion.substring(0, t).trim());
	                }else{
	                	versionnew = Double.parseDouble(newversion);
	                }
		            String versionType = (String) latest.get(Updater.API_RELEASE_TYPE_VALUE);
		            String versionGameVersion = (String) latest.get(Updater.API_GAME_VERSION_VALUE);
		            String oldversion = plugin.getDescription().getVersion();
		            // versionold is set only after versionnew has parsed, and both are compared as
		            // decimals, so 0.10 counts as lower than 0.2.
		            versionold = Double.parseDouble(oldversion);
		            if(versionold < versionnew) {
		                plugin.getLogger().info(ChatColor.RED+"is OutOfDate");
		                plugin.getLogger().info("A new Version is available: "+versionnew);
		                plugin.getLogger().info("Type: "+versionType.toUpperCase()+" for " + versionGameVersion);
		                plugin.getLogger().info("Get it from: Bukkit Plugins");
		            }else{plugin.getLogger().info("is UpTodate "+versionold+" "+versionType.toUpperCase()+" for " + versionGameVersion);}
	            } else {System.out.println("There are no files for this project");}
	        } catch (IOException e) {System.err.println("[CmB-ICTrigger] Error Connection Bukkit Page("+e+")");}
	        // An empty or unreadable answer, or a version that is no decimal number, ends the check.
	        catch (RuntimeException e) {System.err.println("[CmB-ICTrigger] Error reading the update answer ("+e+")");}
		}
		
		/**
		 * Returns 0.0 until a query has parsed the listed version.
		 */
		public double getVersionNew() {
	        return versionnew;
	    }

	    public String getLink() {
	        return link;
	    }
	    	
	    /**
	     * Returns 0.0 until a query has parsed both versions.
	     */
	    public double getVersionOld() {
	        return versionold;
	    }
}
