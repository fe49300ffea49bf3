/*
 * Each static factory returns a new command with a fixed name and an argument string. Commands
 * that take no argument get an empty string, and boolean and numeric inputs are turned into text.
 */
package com.iqiyi.valrovia.core.voice;

public class VoiceCommand {
   String name;
   String argument;

   public static VoiceCommand next() {
      VoiceCommand result = new VoiceCommand();
      result.name = "next";
      result.argument = "";
      return result;
   }

   /**
    * The argument is the song string as passed, null included.
    */
   public static VoiceCommand music(String song) {
      VoiceCommand result = new VoiceCommand();
      result.name = "music";
      result.argument = song;
      return result;
   }

   /**
    * The argument is "true" or "false".
    */
   public static VoiceCommand mute(boolean mute) {
      VoiceCommand result = new VoiceCommand();
      result.name = "mute";
      result.argument = String.valueOf(mute);
      return result;
   }

   /**
    * The argument is "to " for an absolute level or "by " for a change, then the float as Java
    * prints it: volume(true, 0.5f) gives "to 0.5".
    */
   public static VoiceCommand volume(boolean absolute, float level) {
      VoiceCommand result = new VoiceCommand();
      result.name = "volume";
      result.argument = (absolute?"to ":"by ") + level;
      return result;
   }

   /**
    * Same prefix rule as volume, with an int: seek(false, -10) gives "by -10".
    */
   public static VoiceCommand seek(boolean absolute, int offset) {
      VoiceCommand result = new VoiceCommand();
      result.name = "seek";
      result.argument = (absolute?"to ":"by ") + offset;
      return result;
   }

   public static VoiceCommand previous() {
      VoiceCommand result = new VoiceCommand();
      result.name = "previous";
      result.argument = "";
      return result;
   }

   /**
    * The argument is the serial string as passed.
    */
   public static VoiceCommand select(String serial) {
      VoiceCommand result = new VoiceCommand();
      result.name = "select";
      result.argument = serial;
      return result;
   }

   public static VoiceCommand speak(String text) {
      VoiceCommand result = new VoiceCommand();
      result.name = "speak";
      result.argument = text;
      return result;
   }

   public static VoiceCommand video(String text) {
      VoiceCommand result = new VoiceCommand();
      result.name = "video";
      result.argument = text;
      return result;
   }
}
