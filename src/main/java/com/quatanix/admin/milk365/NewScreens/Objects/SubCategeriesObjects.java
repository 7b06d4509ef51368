/*
 * Declares an empty class with no fields or methods.
 */
package com.quatanix.admin.milk365.NewScreens.Objects;

public class SubCategeriesObjects {
}
