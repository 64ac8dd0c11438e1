/*
 * Plain mutable holder whose public fields the quiz and its tests read directly.
 */
package quiz.model;

/**
 * One true/false statement of the quiz. result 1 means the statement is true (verdad), 2 means it
 * is false (falso).
 */
public class Question {

   public String text;
   public int result;

   public Question(String text, int result) {
      this.text = text;
      this.result = result;
   }

   public String getText() {
      return text;
   }
}
