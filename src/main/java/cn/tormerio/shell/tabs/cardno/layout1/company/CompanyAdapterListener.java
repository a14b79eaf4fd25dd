/*
 * Declares an empty interface, which the shown code uses only as a variable type.
 */
package cn.tormerio.shell.tabs.cardno.layout1.company;

public interface CompanyAdapterListener {

}
