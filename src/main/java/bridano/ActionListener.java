/*
 * One callback that receives a command id from a form or item.
 */
package bridano;

interface ActionListener {
	void handleCommand(int id);
}
