/*
 * Declares a class with no fields, parameters or behaviour.
 */
package app.lantazo

class KeysAdapters() {
  
}
