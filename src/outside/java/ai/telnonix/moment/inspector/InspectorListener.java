/*
 * Declares one callback that receives an inspection result.
 */
package ai.telnonix.moment.inspector;

public interface InspectorListener {

    void onInspected(InspectionResult result);

}
