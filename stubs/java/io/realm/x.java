// Stand-in for RealmList: a plain list.
package io.realm;

import java.util.ArrayList;

public class x<E> extends ArrayList<E> {
}
