/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package module.home.viewmodel;

public class NewUserFloatViewModel  {
}
