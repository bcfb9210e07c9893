/*
 * Runs a Bukkit plugin whose /QA command shows or edits three entries stored under the QA section
 * of the plugin config. onCommand dispatches on the first argument, compared without regard to
 * case. Read subcommands echo the stored value. Set subcommands check a permission, need a second
 * argument, write the value and save the config. Clear blanks all three entries and saves. Each
 * change is saved to disk straight after it is set, so values persist across restarts.
 */
package me.SeltaTor.All;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class All extends JavaPlugin
{
  /**
   * Prefix for every message: a gold tag followed by blue text; a later colour code inside a
   * message, such as red for errors, overrides the blue.
   */
  private String pn = ChatColor.GOLD + "QA> " + ChatColor.BLUE;

  public void onEnable()
  {
    // Writes to standard output with print, so no newline is added.
    System.out.print(this.pn + "Has been enabled!");
  }

  public void onDisable()
  {
    System.out.print(this.pn + "Has been disabled!");
  }

  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    // Every reply below is sent through this Player reference.
    Player p = (Player)sender;
    // Only the typed label is matched, ignoring case; any other label skips all branches and
    // reaches the final return with no reply.
    if (commandLabel.equalsIgnoreCase("QA"))
    {
      if (args.length <= 0)
        p.sendMessage(this.pn + ChatColor.RED + "Not enough arguments! Usage: /QA [Website]");
      else if (args[0].equalsIgnoreCase("Youtube"))
      {
        // get returns null for a key that is absent and has no default, and string concatenation
        // then prints it as null.
        p.sendMessage(this.pn + "Youtube: " + getConfig().get("QA.Youtube"));
      }
      else if (args[0].equalsIgnoreCase("Google+"))
      {
        p.sendMessage(this.pn + "Google+: " + getConfig().get("QA.Google+"));
      }
      else if (args[0].equalsIgnoreCase("Skype"))
      {
        p.sendMessage(this.pn + "Skype: " + getConfig().get("QA.Skype"));
      }
      else if (args[0].equalsIgnoreCase("SetYoutube"))
      {
        if (!p.hasPermission("QA.SetYoutube"))
        {
          p.sendMessage(this.pn + ChatColor.RED + "You do not have access to that command!");
        }
        else if (args.length < 2)
        {
          p.sendMessage(this.pn + ChatColor.RED + "Not enough arguments! Usage: /QA SetYoutube [Value]");
        }
        else
        {
          // Only this setter adds a fixed site prefix to the stored value; the others store the
          // argument unchanged.
          getConfig().set("QA.Youtube", "www.youtube.com/" + args[1]);
          saveConfig();
          p.sendMessage(this.pn + "Succesfully set " + args[1] + " to the /QA Youtube command!");
        }
      }
      else if (args[0].equalsIgnoreCase("SetGoogle+"))
      {
        // The permission node spells out Plus, while the subcommand and config key use the + sign.
        if (!p.hasPermission("QA.SetGooglePlus"))
        {
          p.sendMessage(this.pn + ChatColor.RED + "You do not have access to that command!");
        }
        else if (args.length < 2)
        {
          p.sendMessage(this.pn + ChatColor.RED + "Not enough arguments! Usage: /QA SetGoogle+ [Value]");
        }
        else
        {
          // Stores args[1] as given; any words after the second argument are ignored.
          getConfig().set("QA.Google+", args[1]);
          saveConfig();
          p.sendMessage(this.pn + "Succesfully set " + args[1] + " to the /QA Google+ command!");
        }
      }
      else if (args[0].equalsIgnoreCase("SetSkype"))
      {
        if (!p.hasPermission("QA.SetSkype"))
        {
          p.sendMessage(this.pn + ChatColor.RED + "You do not have access to that command!");
        }
        else if (args.length < 2)
        {
          p.sendMessage(this.pn + ChatColor.RED + "Not enough arguments! Usage: /QA SetSkype [Value]");
        }
        else
        {
          getConfig().set("QA.Skype", args[1]);
          saveConfig();
          p.sendMessage(this.pn + "Succesfully set " + args[1] + " to the /QA Skype command!");
        }
      }
      else if (args[0].equalsIgnoreCase("help"))
      {
        p.sendMessage(this.pn + " QA + ");
        p.sendMessage(this.pn + " Youtube: Get the Youtube website link!");
        p.sendMessage(this.pn + " Google+: Get the Google+ website link!");
        p.sendMessage(this.pn + " Skype: Get the Skype name!");
        p.sendMessage(this.pn + " SetYoutube: Set the Youtube website link!");
        p.sendMessage(this.pn + " SetGoogle+: Set the Google+ website link!");
        p.sendMessage(this.pn + " SetSkype: Set the Skype name!");
        p.sendMessage(this.pn + " Help: Display the help menu!");
        p.sendMessage(this.pn + " Clear: Set the messages to default!");
      }
      else if (args[0].equalsIgnoreCase("Clear"))
      {
        if (!p.hasPermission("QA.Clear"))
        {
          p.sendMessage(this.pn + "You do not have access to that command!");
        }
        else
        {
          // Entries are set to empty strings rather than removed, so later reads show an empty
          // value instead of null.
          p.sendMessage(this.pn + "Successfully set back to defaults!");
          getConfig().set("QA.Youtube", "");
          getConfig().set("QA.Google+", "");
          getConfig().set("QA.Skype", "");
          saveConfig();
        }return true;
      }
      // Every path returns true, so Bukkit never shows the command's registered usage message.
      return true;
    }
    return true;
  }
}
