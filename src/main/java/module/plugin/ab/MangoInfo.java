/*
 * Adds no members; it is a separately named BasePluginVideoInfo.
 */
package module.plugin.ab;

public class MangoInfo extends BasePluginVideoInfo  {

}
