package ro.mellelix.cj_ilfov;

/**
 * Stub class to trigger auto-generated Data Binding Library components: BaseObservable pojos, Binding classes, etc.
 */
public class DataBindingTriggerClass {
}
