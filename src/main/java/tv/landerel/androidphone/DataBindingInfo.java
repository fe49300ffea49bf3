/*
 * An empty class in the app package that declares no members.
 */
package tv.landerel.androidphone;

public class DataBindingInfo {
}
