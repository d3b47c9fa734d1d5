/*
 * Callback interface with one method that takes an untyped result object.
 */
package unnamed;

public interface FavoriteCallback {
    public void callBackOfFav(Object object);
}
