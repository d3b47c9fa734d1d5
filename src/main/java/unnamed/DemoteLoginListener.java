/*
 * Login callback that resumes its stored navigation request through Router.routeWithDemote once
 * login succeeds; a cancel drops the request.
 */
package unnamed;

final class DemoteLoginListener implements LoginCallback2 {
    final NavigationRequest action;

    DemoteLoginListener(NavigationRequest action) {
        this.action = action;
    }

    @Override
    public void onLoginSuccess() {
        Router.routeWithDemote(action);
    }

    @Override
    public void onLoginCancel() {
    }

}
