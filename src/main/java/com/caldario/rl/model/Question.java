package com.caldario.rl.model;

/**
 * A single quiz question with its options, correct answer, explanation and score.
 */
public final class Question {
    private String answer;
    private String explanation;
    private String[] options;
    private int score;
    private String title;
    /**
     * Only stored and returned here; the meaning of each value is decided by callers.
     */
    private int type;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setOptions(String[] options) {
        this.options = options;
    }

    public final String getTitle() {
        return title;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setAnswer(String answer) {
        this.answer = answer;
    }

    public final int getScore() {
        return score;
    }

    public final void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public final String[] getOptions() {
        return this.options;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final String getExplanation() {
        return this.explanation;
    }
}
