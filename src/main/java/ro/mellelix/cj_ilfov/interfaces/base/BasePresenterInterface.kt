/*
 * Declares no members and is the common supertype that every Presenter contract in these files
 * extends.
 */
package ro.mellelix.cj_ilfov.interfaces.base

interface BasePresenterInterface {
}
