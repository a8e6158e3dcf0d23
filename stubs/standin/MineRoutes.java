package standin;

/**
 * Stand-in routes of the "mine" centre: "GET enterprise" answers the user's company, the one the
 * enterprise check took (name, licence, legal person), or nothing while there is none.
 */
public class MineRoutes {

    public MineRoutes(AppApi app, CertificationRoutes certification) {
        app.on("GET enterprise", call -> certification.of(call.userId()).company);
    }
}
