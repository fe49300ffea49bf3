/*
 * Declares an empty view-model type with no fields or methods.
 */
package module.config.viewmodel;

public class AddDeviceItemViewModel {
}
