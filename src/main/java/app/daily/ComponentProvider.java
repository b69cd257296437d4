/*
 * Interface giving access to the factory that builds DailyGeneratorComponent instances.
 */
package app.daily;

public interface ComponentProvider {

	DailyGeneratorComponent.Factory getComponent();

}
