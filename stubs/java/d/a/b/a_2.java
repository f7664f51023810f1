// Stand-in for an outside helper (not served by any registry) that the favourites page only creates.
package d.a.b;

public class a_2 {
}
