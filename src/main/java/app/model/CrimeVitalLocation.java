package app.model;

/** A row of getCrimeVitalLocation: the same Table columns as app.records.CrimeVitalLocation. */
public class CrimeVitalLocation extends app.records.CrimeVitalLocation {

    public Long getVitalLocationId() {
        return crimeVitalLocationId;
    }
}
