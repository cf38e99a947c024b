/*
 * Holds the address of the patrolling web service as an instance field.
 */
package app.patrol;

public class WebServiceConfig {
    public String serviceUrl="http://patrol-service.example/service/PatrollingService.asmx";
}
